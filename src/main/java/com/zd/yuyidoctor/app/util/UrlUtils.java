/*
 * Prefixes a configured host onto strings that lack an http: or https: scheme, making them
 * absolute URLs.
 */
package com.zd.yuyidoctor.app.util;

import android.text.TextUtils;

/**
 * URL工具
 */
public class UrlUtils {
    public static String toAbsoluteUrl(String relativeUrl) {
        if (!TextUtils.isEmpty(relativeUrl) && !relativeUrl.contains("http:") && !relativeUrl.contains("https:")) {
            // The system property yuyi.imageHost overrides the default host; for example, "/a.png"
            // becomes the default host followed by "/a.png".
            return System.getProperty("yuyi.imageHost", "https://api.medportal.example") + relativeUrl;
        }
        // Null, empty, or any string containing a scheme anywhere is returned unchanged.
        return relativeUrl;
    }
}
