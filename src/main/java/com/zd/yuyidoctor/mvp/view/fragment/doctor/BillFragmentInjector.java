/*
 * Static setters that assign a Doctor to BillFragment's doctor field and a MessageRequest to its
 * presenter field, passing null through unchanged.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class BillFragmentInjector {
  public static void injectDoctor(BillFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(BillFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
