/*
 * Static setters that write the doctor and request object straight into HealthPlanFragment's
 * package-private fields.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health;

import app.net.request.DoctorRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class HealthPlanFragmentInjector {
  public static void injectDoctor(HealthPlanFragment fragment, Doctor doctor) {
    fragment.doctor = doctor;
  }

  public static void injectPresenter(HealthPlanFragment fragment, DoctorRequest presenter) {
    fragment.presenter = presenter;
  }
}
