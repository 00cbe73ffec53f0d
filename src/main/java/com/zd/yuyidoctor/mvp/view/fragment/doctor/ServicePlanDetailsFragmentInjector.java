/*
 * Static setters that write a Doctor and a MessageRequest into ServicePlanDetailsFragment's doctor
 * and presenter fields, assigning whatever is passed, null included.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class ServicePlanDetailsFragmentInjector {
  public static void injectDoctor(ServicePlanDetailsFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(ServicePlanDetailsFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
