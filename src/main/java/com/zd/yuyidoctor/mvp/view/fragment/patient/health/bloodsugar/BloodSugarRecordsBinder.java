/*
 * Static setters that write the package-private presenter and doctor fields of
 * BloodSugarRecordsFragment, which the fragment reads whenever it sends a request.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar;

import com.zd.repository.entity.doctor.Doctor;

import app.net.request.DoctorRequest;

public final class BloodSugarRecordsBinder {
    public static void setDoctor(BloodSugarRecordsFragment fragment, Doctor doctor) {
        fragment.doctor = doctor;
    }

    public static void setPresenter(BloodSugarRecordsFragment fragment, DoctorRequest doctorRequest) {
        fragment.presenter = doctorRequest;
    }
}
