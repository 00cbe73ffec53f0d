package com.zd.yuyidoctor.mvp.view.activity.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

/**
 * Assigns doctor and presenter onto SignedActivity. Both must be set before initView, which uses
 * them.
 */
public final class SignedActivityInjector {

    public static void injectDoctor(
            com.zd.yuyidoctor.mvp.view.activity.doctor.SignedActivity instance,
            Doctor doctor) {
        instance.doctor = doctor;
    }

    public static void injectPresenter(
            com.zd.yuyidoctor.mvp.view.activity.doctor.SignedActivity instance,
            MessageRequest presenter) {
        instance.presenter = presenter;
    }
}
