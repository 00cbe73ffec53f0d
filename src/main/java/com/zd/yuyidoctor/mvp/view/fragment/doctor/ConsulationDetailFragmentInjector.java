/*
 * Static setters that fill three fields of ConsulationDetailFragment: the Doctor into doctor, the
 * MessageRequest into consulationPresenter and a DoctorRequest into consulationModel. Each value
 * is assigned as given, null included.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import app.net.request.DoctorRequest;
import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class ConsulationDetailFragmentInjector {
  public static void injectDoctor(ConsulationDetailFragment instance, Doctor doctor) {
    instance.doctor = doctor;
  }

  public static void injectPresenter(ConsulationDetailFragment instance,
      MessageRequest presenter) {
    instance.consulationPresenter = presenter;
  }

  public static void injectExtra(ConsulationDetailFragment instance, DoctorRequest consulationModel) {
    instance.consulationModel = consulationModel;
  }
}
