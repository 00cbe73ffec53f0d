/*
 * Static setters that hand a DietDayChildRecordDetailFragment its DoctorRequest presenter and its
 * Doctor by writing the fragment's package-visible fields directly.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class DietDayChildRecordDetailInjector {


    public static void injectPresenter(DietDayChildRecordDetailFragment target, DoctorRequest presenter) {
        target.presenter = presenter;
    }

    public static void injectDoctor(DietDayChildRecordDetailFragment target, Doctor doctor) {
        target.doctor = doctor;
    }
}
