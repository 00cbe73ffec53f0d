/*
 * Entry points for image loading. Each overload passes its argument to Glide.with, which ties
 * requests to that object's lifecycle, and narrows the result to ImageRequestManager. As a result,
 * calls such as load or asBitmap return ImageRequestBuilder instances, which carry the extra apply
 * methods.
 */
package com.zd.yuyidoctor.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

@SuppressWarnings("WeakerAccess")
public final class ImageLoader {

    /**
     * Each overload casts the Glide.with result; an object that is not an ImageRequestManager throws
     * ClassCastException here.
     */
    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) com.bumptech.glide.Glide.with(context);
    }

    public static ImageRequestManager with(Activity activity) {
        return (ImageRequestManager) com.bumptech.glide.Glide.with(activity);
    }

    public static ImageRequestManager with(android.support.v4.app.FragmentActivity fragmentActivity) {
        return (ImageRequestManager) com.bumptech.glide.Glide.with(fragmentActivity);
    }

    public static ImageRequestManager with(android.support.v4.app.Fragment fragment) {
        return (ImageRequestManager) com.bumptech.glide.Glide.with(fragment);
    }

    public static ImageRequestManager with(View view) {
        return (ImageRequestManager) com.bumptech.glide.Glide.with(view);
    }
}
