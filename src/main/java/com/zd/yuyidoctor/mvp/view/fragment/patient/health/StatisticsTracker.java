package com.zd.yuyidoctor.mvp.view.fragment.patient.health;

import android.util.Log;

/**
 * Page tracking for the health-data screens. No analytics service is linked into the app, so a
 * page-end event is written to the log under the page name.
 */
class StatisticsTracker {
    private static final String TAG = "StatisticsTracker";

    static void onPageEnd(String pageName) {
        Log.i(TAG, "onPageEnd: " + pageName);
    }
}
