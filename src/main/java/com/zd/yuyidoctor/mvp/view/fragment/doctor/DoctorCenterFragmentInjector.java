/*
 * Static setters that write a Doctor into DoctorCenterFragment's doctor field and a MessageRequest
 * into its mPresenter field, assigning both unchecked.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class DoctorCenterFragmentInjector {
  public static void injectDoctor(DoctorCenterFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(DoctorCenterFragment instance,
      MessageRequest presenter) {
    instance.mPresenter = presenter;
  }
}
