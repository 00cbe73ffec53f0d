/*
 * Static setters that write a Doctor and a MessageRequest into QualificationFragment's doctor and
 * presenter fields as plain assignments, with no null check.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class QualificationFragmentInjector {
  public static void injectDoctor(QualificationFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(QualificationFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
