/*
 * Static setters that assign a Doctor to ReceivedFlagFragment's doctor field and a MessageRequest
 * to its presenter field, with no null check.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class ReceivedFlagFragmentInjector {
  public static void injectDoctor(ReceivedFlagFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(ReceivedFlagFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
