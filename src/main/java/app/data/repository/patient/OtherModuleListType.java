/*
 * Gson TypeToken for List<PatientArchivesItemEntity.OtherModule>; its constructor accepts a
 * repository argument and never reads it.
 */
package app.data.repository.patient;

import com.google.gson.reflect.TypeToken;

import com.zd.yuyidoctor.mvp.view.adapter.entity.PatientArchivesItemEntity;

import java.util.List;

class OtherModuleListType extends TypeToken<List<PatientArchivesItemEntity.OtherModule>> {
    OtherModuleListType(PatientHealthRepository repository) {
    }
}
