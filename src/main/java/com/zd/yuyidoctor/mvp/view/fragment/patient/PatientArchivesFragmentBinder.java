/*
 * Static setters that fill a PatientArchivesFragment's doctor and presenter fields. Each one
 * writes its argument straight into the field, with no check and no other side effect.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient;

import com.zd.repository.entity.doctor.Doctor;

import app.net.request.DoctorRequest;

/**
 * Writes the fragment's package-private injected fields for PatientFragmentComponent.
 */
public final class PatientArchivesFragmentBinder {
    public static void setDoctor(PatientArchivesFragment fragment, Doctor doctor) {
        fragment.doctor = doctor;
    }

    public static void setPresenter(PatientArchivesFragment fragment, DoctorRequest presenter) {
        fragment.presenter = presenter;
    }
}
