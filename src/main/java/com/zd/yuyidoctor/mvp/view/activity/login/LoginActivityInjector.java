/*
 * Static setters used during injection to assign LoginActivity's package-private presenter and
 * doctor fields directly.
 */
package com.zd.yuyidoctor.mvp.view.activity.login;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class LoginActivityInjector {
  public static void injectDoctor(LoginActivity target, Doctor doctor) {
    target.doctor = doctor;
  }

  public static void injectPresenter(LoginActivity target, MessageRequest presenter) {
    target.presenter = presenter;
  }
}
