/*
 * Static setters that write a Doctor and a MessageRequest into BindAlipayFragment's doctor and
 * presenter fields as plain assignments, with no null check.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class BindAlipayFragmentInjector {
  public static void injectDoctor(BindAlipayFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(BindAlipayFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
