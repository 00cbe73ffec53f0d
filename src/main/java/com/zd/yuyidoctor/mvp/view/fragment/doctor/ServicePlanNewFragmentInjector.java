/*
 * Static setters that assign a Doctor and a MessageRequest to ServicePlanNewFragment's doctor and
 * presenter fields as plain assignments, with no null check.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class ServicePlanNewFragmentInjector {
  public static void injectDoctor(ServicePlanNewFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(ServicePlanNewFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
