/*
 * Static setters that write a Doctor and a MessageRequest straight into AccountFragment's doctor
 * and presenter fields, with no null check.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class AccountFragmentInjector {
  public static void injectDoctor(AccountFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(AccountFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
