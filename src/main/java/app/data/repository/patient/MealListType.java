/*
 * Gson TypeToken for List<MealEntity>; its constructor accepts a repository argument and never
 * reads it.
 */
package app.data.repository.patient;

import com.google.gson.reflect.TypeToken;

import com.zd.repository.entity.health.diet.MealEntity;

import java.util.List;

class MealListType extends TypeToken<List<MealEntity>> {
    MealListType(PatientHealthRepository repository) {
    }
}
