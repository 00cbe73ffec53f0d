/*
 * Static setters that write a DoctorRequest presenter and a Doctor straight into
 * DietDayRecordDetailFragment's package-visible fields.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class DietDayRecordDetailInjector {


    public static void injectPresenter(DietDayRecordDetailFragment target, DoctorRequest presenter) {
        target.presenter = presenter;
    }

    public static void injectDoctor(DietDayRecordDetailFragment target, Doctor doctor) {
        target.doctor = doctor;
    }
}
