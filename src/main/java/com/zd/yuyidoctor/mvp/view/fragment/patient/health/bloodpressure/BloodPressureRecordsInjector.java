/*
 * Static setters that assign BloodPressureRecordsFragment's package-visible doctor and presenter
 * fields from outside the class.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class BloodPressureRecordsInjector {
    public static void injectDoctor(BloodPressureRecordsFragment fragment, Doctor doctor) {
        fragment.mDoctor = doctor;
    }

    public static void injectPresenter(BloodPressureRecordsFragment fragment, DoctorRequest presenter) {
        fragment.mPresenter = presenter;
    }
}
