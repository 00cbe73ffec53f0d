/*
 * Assigns the injected doctor and request fields of MedicalReportHistoryFragment from outside it;
 * those fields are package-private, so this class must share the package.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.report;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class MedicalReportHistoryFieldSetter {
    public static void setDoctor(MedicalReportHistoryFragment target, Doctor value) {
        target.doctor = value;
    }

    public static void setPresenter(MedicalReportHistoryFragment target, DoctorRequest value) {
        target.presenter = value;
    }
}
