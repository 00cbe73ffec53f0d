/*
 * Static setters that fill FollowUpInputFragment's doctor with a Doctor, presenter with a
 * MessageRequest and inputPresenter with a DoctorRequest. Each value is assigned exactly as
 * passed, null included.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.DoctorRequest;
import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class FollowUpInputFragmentInjector {
  public static void injectDoctor(FollowUpInputFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(FollowUpInputFragment instance,
      MessageRequest presenter) {
    instance.presenter = presenter;
  }

  public static void injectExtra(FollowUpInputFragment instance, DoctorRequest inputPresenter) {
    instance.inputPresenter = inputPresenter;
  }
}
