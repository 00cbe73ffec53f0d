/*
 * Assigns the MessageRequest presenter and the Doctor to DoctorInfoActivity's package-visible
 * fields. Each static method writes its argument as given, with no check, so a null is stored too.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class DoctorInfoActivityInjector {

    public static void injectPresenter(
            com.zd.yuyidoctor.mvp.view.activity.doctor.DoctorInfoActivity instance,
            MessageRequest presenter) {
        instance.presenter = presenter;
    }

    public static void injectDoctor(
            com.zd.yuyidoctor.mvp.view.activity.doctor.DoctorInfoActivity instance,
            Doctor doctor) {
        instance.doctor = doctor;
    }
}
