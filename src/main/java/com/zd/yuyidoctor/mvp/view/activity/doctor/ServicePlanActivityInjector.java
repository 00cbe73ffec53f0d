/*
 * Stores the Doctor and the MessageRequest presenter on a ServicePlanActivity through plain field
 * writes. The calls can come in either order, since each one sets a single field and nothing else.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class ServicePlanActivityInjector {

    public static void injectDoctor(
            com.zd.yuyidoctor.mvp.view.activity.doctor.ServicePlanActivity instance,
            Doctor doctor) {
        instance.doctor = doctor;
    }

    public static void injectPresenter(
            com.zd.yuyidoctor.mvp.view.activity.doctor.ServicePlanActivity instance,
            MessageRequest presenter) {
        instance.presenter = presenter;
    }
}
