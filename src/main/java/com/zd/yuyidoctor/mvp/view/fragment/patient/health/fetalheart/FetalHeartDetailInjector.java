/*
 * Static setters that put a Doctor and a DoctorRequest into the package-visible doctor and
 * presenter fields of a FetalHeartDetailFragment.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class FetalHeartDetailInjector {
    public static void setDoctor(FetalHeartDetailFragment object, Doctor value) {
        object.doctor = value;
    }

    public static void setDataApi(FetalHeartDetailFragment object, DoctorRequest value) {
        object.presenter = value;
    }
}
