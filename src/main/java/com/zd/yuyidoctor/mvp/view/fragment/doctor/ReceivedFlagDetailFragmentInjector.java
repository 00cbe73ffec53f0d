/*
 * Static setters that write a Doctor and a MessageRequest into ReceivedFlagDetailFragment's doctor
 * and presenter fields as plain assignments, with no null check.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class ReceivedFlagDetailFragmentInjector {
  public static void injectDoctor(ReceivedFlagDetailFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(ReceivedFlagDetailFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
