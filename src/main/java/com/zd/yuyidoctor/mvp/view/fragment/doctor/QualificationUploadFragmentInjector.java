/*
 * Static setters that assign a Doctor and a MessageRequest to QualificationUploadFragment's doctor
 * and presenter fields, passing values through unchecked.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class QualificationUploadFragmentInjector {
  public static void injectDoctor(QualificationUploadFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(QualificationUploadFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
