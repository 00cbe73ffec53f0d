package com.zd.yuyidoctor.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

@SuppressWarnings("WeakerAccess")
public final class ImageLoader {

    /**
     * Each overload casts the e_2 result; an object that is not an ImageRequestManager throws
     * ClassCastException here.
     */
    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) b.b.a.e_2.e(context);
    }

    public static ImageRequestManager with(Activity activity) {
        return (ImageRequestManager) b.b.a.e_2.a(activity);
    }

    public static ImageRequestManager with(a.b.e.a.j fragmentActivity) {
        return (ImageRequestManager) b.b.a.e_2.a(fragmentActivity);
    }

    public static ImageRequestManager with(a.b.e.a.i_2 fragment) {
        return (ImageRequestManager) b.b.a.e_2.a(fragment);
    }

    public static ImageRequestManager with(View view) {
        return (ImageRequestManager) b.b.a.e_2.a(view);
    }
}
