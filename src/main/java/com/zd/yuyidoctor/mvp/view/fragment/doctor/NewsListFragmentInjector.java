/*
 * Static setters that assign a Doctor to NewsListFragment's doctor field and a MessageRequest to
 * its presenter field, passing null through unchanged.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class NewsListFragmentInjector {
  public static void injectDoctor(NewsListFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(NewsListFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
