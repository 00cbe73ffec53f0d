/*
 * Provides static setters that put the doctor and the request presenter straight into the
 * package-private fields of a WeightRecordHistoryFragment.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.weight;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class WeightRecordHistoryFieldSetter {

    public static void setDoctor(WeightRecordHistoryFragment obj, Doctor doctor) {
        obj.doctor = doctor;
    }

    public static void setPresenter(WeightRecordHistoryFragment obj, DoctorRequest presenter) {
        obj.presenter = presenter;
    }
}
