/*
 * Static setters that put a Doctor and a DoctorRequest into FetalHeartHistoryFragment's
 * package-visible doctor and dataApi fields before setupRefresh uses them.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class FetalHistoryInjector {
    public static void setDoctor(FetalHeartHistoryFragment object, Doctor value) {
        object.doctor = value;
    }

    public static void setDataApi(FetalHeartHistoryFragment object, DoctorRequest value) {
        object.dataApi = value;
    }
}
