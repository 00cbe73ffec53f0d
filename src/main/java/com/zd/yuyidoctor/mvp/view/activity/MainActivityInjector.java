/*
 * Static setters that write each injected field of MainActivity directly, one per @Inject field.
 * Being in the same package lets them assign the package-private fields without reflection.
 */
package com.zd.yuyidoctor.mvp.view.activity;

import app.net.request.DoctorRequest;
import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.yuyidoctor.app.support.SelectionState;

public final class MainActivityInjector {

    public static void setDoctor(MainActivity instance, Doctor doctor) {
        instance.doctor = doctor;
    }

    public static void setImService(MainActivity instance, MessageRequest service) {
        instance.imService = service;
    }

    public static void setLiveService(MainActivity instance, DoctorRequest service) {
        instance.liveService = service;
    }

    public static void setPendingTabStore(MainActivity instance, SelectionState store) {
        instance.pendingTabStore = store;
    }
}
