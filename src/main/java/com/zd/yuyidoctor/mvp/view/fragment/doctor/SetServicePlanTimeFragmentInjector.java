/*
 * Static setters that write a Doctor and a MessageRequest into SetServicePlanTimeFragment's doctor
 * and presenter fields, passing values through unchecked.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class SetServicePlanTimeFragmentInjector {
  public static void injectDoctor(SetServicePlanTimeFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(SetServicePlanTimeFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
