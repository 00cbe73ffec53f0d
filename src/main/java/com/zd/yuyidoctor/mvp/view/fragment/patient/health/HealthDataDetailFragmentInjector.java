/*
 * Static setters that write the doctor and request object straight into HealthDataDetailFragment's
 * package-private fields.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class HealthDataDetailFragmentInjector {
  public static void injectDoctor(HealthDataDetailFragment fragment, Doctor doctor) {
    fragment.doctor = doctor;
  }

  public static void injectPresenter(HealthDataDetailFragment fragment, DoctorRequest presenter) {
    fragment.presenter = presenter;
  }
}
