/*
 * Gson TypeToken for List<PatientArchivesItemEntity.MainModule>; its constructor accepts a
 * repository argument and never reads it.
 */
package app.data.repository.patient;

import com.google.gson.reflect.TypeToken;

import com.zd.yuyidoctor.mvp.view.adapter.entity.PatientArchivesItemEntity;

import java.util.List;

class MainModuleListType extends TypeToken<List<PatientArchivesItemEntity.MainModule>> {
    MainModuleListType(PatientHealthRepository repository) {
    }
}
