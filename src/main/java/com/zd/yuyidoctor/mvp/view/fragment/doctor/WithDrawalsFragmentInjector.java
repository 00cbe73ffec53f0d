package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

/**
 * Assigns the doctor and presenter to WithDrawalsFragment; its initViews() reads doctor
 * afterwards.
 */
public final class WithDrawalsFragmentInjector {
  public static void injectDoctor(WithDrawalsFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(WithDrawalsFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }
}
