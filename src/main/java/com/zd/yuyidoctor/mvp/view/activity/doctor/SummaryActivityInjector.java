package com.zd.yuyidoctor.mvp.view.activity.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

/**
 * Assigns doctor and presenter onto SummaryActivity. Both must be set before initView, which uses
 * them.
 */
public final class SummaryActivityInjector {

    public static void injectDoctor(
            com.zd.yuyidoctor.mvp.view.activity.doctor.SummaryActivity instance,
            Doctor doctor) {
        instance.doctor = doctor;
    }

    public static void injectPresenter(
            com.zd.yuyidoctor.mvp.view.activity.doctor.SummaryActivity instance,
            MessageRequest presenter) {
        instance.presenter = presenter;
    }
}
