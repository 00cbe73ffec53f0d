/*
 * Static setters that assign a Doctor to SettingFragment's doctor field and a MessageRequest to
 * its presenter field, with no null check.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class SettingFragmentInjector {
  public static void injectDoctor(SettingFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(SettingFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
