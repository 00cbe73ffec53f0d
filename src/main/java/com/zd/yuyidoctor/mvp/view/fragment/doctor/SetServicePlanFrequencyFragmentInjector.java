/*
 * Static setters that write a Doctor and a MessageRequest into SetServicePlanFrequencyFragment's
 * doctor and presenter fields, assigning whatever is passed, null included.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class SetServicePlanFrequencyFragmentInjector {
  public static void injectDoctor(SetServicePlanFrequencyFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(SetServicePlanFrequencyFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
