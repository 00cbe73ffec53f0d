/*
 * Static setters that assign a Doctor and a MessageRequest to SetServicePlanPriceFragment's doctor
 * and presenter fields as plain assignments, with no null check.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class SetServicePlanPriceFragmentInjector {
  public static void injectDoctor(SetServicePlanPriceFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(SetServicePlanPriceFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
