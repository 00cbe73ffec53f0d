/*
 * Static setters that fill FollowUpDetailFragment's doctor with a Doctor, followUpPresenter with a
 * MessageRequest and followUpEditPresenter with a DoctorRequest. Each is a plain field assignment
 * with no null check.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.DoctorRequest;
import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class FollowUpDetailFragmentInjector {
  public static void injectDoctor(FollowUpDetailFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(FollowUpDetailFragment instance,
      MessageRequest presenter) {
    instance.followUpPresenter = presenter;
  }

  public static void injectExtra(FollowUpDetailFragment instance, DoctorRequest followUpEditPresenter) {
    instance.followUpEditPresenter = followUpEditPresenter;
  }
}
