/*
 * Static setters that assign the activity's presenter and doctor fields directly, which is why
 * those fields are package-private and this class shares their package.
 */
package com.zd.yuyidoctor.mvp.view.activity.login;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class ForgetPasswordActivityInjector {
  public static void injectDoctor(ForgetPasswordActivity target, Doctor doctor) {
    target.doctor = doctor;
  }

  public static void injectPresenter(ForgetPasswordActivity target, MessageRequest presenter) {
    target.presenter = presenter;
  }
}
