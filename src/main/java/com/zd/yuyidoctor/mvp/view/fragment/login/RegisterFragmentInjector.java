/*
 * Static setters that let injection code assign RegisterFragment's package-private doctor and
 * presenter fields, one per call.
 */
package com.zd.yuyidoctor.mvp.view.fragment.login;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class RegisterFragmentInjector {
    public static void injectDoctor(RegisterFragment target, Doctor doctor) {
        target.doctor = doctor;
    }

    public static void injectPresenter(RegisterFragment target, MessageRequest presenter) {
        target.presenter = presenter;
    }
}
