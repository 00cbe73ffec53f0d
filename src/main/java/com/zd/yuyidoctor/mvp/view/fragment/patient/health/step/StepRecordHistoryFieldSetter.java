/*
 * Provides static setters that put the doctor and the request presenter straight into the
 * package-private fields of a StepRecordHistoryFragment.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.step;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class StepRecordHistoryFieldSetter {

    public static void setDoctor(StepRecordHistoryFragment obj, Doctor doctor) {
        obj.doctor = doctor;
    }

    public static void setPresenter(StepRecordHistoryFragment obj, DoctorRequest presenter) {
        obj.presenter = presenter;
    }
}
