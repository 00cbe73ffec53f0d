package app.data.repository.patient;

import b.e.a.z.TypeToken;

import com.zd.repository.entity.health.diet.MealEntity;

import java.util.List;

/**
 * Subclassing keeps List<MealEntity> as a generic type readable at runtime.
 */
class MealListType extends TypeToken<List<MealEntity>> {
    MealListType(PatientHealthRepository repository) {
    }
}
