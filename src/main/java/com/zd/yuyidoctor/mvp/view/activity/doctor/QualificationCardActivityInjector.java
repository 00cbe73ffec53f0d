/*
 * Writes the Doctor and the MessageRequest presenter straight into QualificationCardActivity's
 * fields. Neither method validates its argument or touches any other state of the activity.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class QualificationCardActivityInjector {

    public static void injectDoctor(
            com.zd.yuyidoctor.mvp.view.activity.doctor.QualificationCardActivity instance,
            Doctor doctor) {
        instance.doctor = doctor;
    }

    public static void injectPresenter(
            com.zd.yuyidoctor.mvp.view.activity.doctor.QualificationCardActivity instance,
            MessageRequest presenter) {
        instance.presenter = presenter;
    }
}
