/*
 * Writes the DoctorRequest presenter and Doctor straight into DietRecordHistoryFragment's
 * package-visible fields, which setupList relies on when it issues requests.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class DietRecordHistoryInjector {


    public static void injectPresenter(DietRecordHistoryFragment target, DoctorRequest presenter) {
        target.presenter = presenter;
    }

    public static void injectDoctor(DietRecordHistoryFragment target, Doctor doctor) {
        target.doctor = doctor;
    }
}
