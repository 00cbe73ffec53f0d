package com.zd.yuyidoctor.app.support;

import com.google.gson.Gson;

import com.zd.repository.entity.doctor.GeTui;

public class GeTuiLoader {

    private static Gson jsonParser = new Gson();

    /**
     * Parses value into a GeTui through one static Gson shared by all callers.
     */
    public static GeTui parseGeTui(String value) {
        return jsonParser.fromJson(value, GeTui.class);
    }
}
