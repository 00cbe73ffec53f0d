/*
 * Assigns a RoomActivity's package-private presenter and doctor fields from outside the class,
 * with one static setter per field.
 */
package com.zd.yuyidoctor.tencent;

import app.net.request.MessageRequest;

import com.zd.repository.entity.doctor.Doctor;

public final class RoomActivityBinder {
    public static void setPresenter(RoomActivity target, MessageRequest p) {
        target.presenter = p;
    }

    public static void setDoctor(RoomActivity target, Doctor d) {
        target.doctor = d;
    }


}
