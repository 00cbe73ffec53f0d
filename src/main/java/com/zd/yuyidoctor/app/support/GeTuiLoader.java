package com.zd.yuyidoctor.app.support;

import b.e.a.f_2;

import com.zd.repository.entity.doctor.GeTui;

public class GeTuiLoader {

    private static f_2 jsonParser = new f_2();

    /**
     * Parses value into a GeTui through one static f_2 shared by all callers.
     */
    public static GeTui parseGeTui(String value) {
        return jsonParser.a(value, GeTui.class);
    }
}
