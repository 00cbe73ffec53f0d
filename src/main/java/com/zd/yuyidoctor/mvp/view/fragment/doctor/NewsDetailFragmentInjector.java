/*
 * Static setters that write a Doctor and a MessageRequest into NewsDetailFragment's doctor and
 * presenter fields, with no null check.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class NewsDetailFragmentInjector {
  public static void injectDoctor(NewsDetailFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(NewsDetailFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
