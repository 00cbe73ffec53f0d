/*
 * Runs one-off app setup on the IntentService worker thread rather than the main thread. start()
 * launches it from the application, and onHandleIntent then hands the application to DisplayUtils,
 * calls LeakCanary, starts the AsyncSaveQueue thread and stores the application context in
 * AppContextHolder.
 */
package com.zd.yuyidoctor.mvp.view.service;

import android.app.IntentService;
import android.content.Intent;

import app.share.util.AppContextHolder;

import com.squareup.leakcanary.LeakCanary;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.DisplayUtils;

public class AppInitService extends IntentService {

    public AppInitService() {
        // The name passed here labels the single worker thread that IntentService creates for
        // onHandleIntent.
        super("AppInitService");
    }

    public static void start(YuyiDoctorApplication application) {
        Intent intent = new Intent(application, AppInitService.class);
        application.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DisplayUtils.rememberApplication(getApplication());

        LeakCanary.isInAnalyzerProcess(this);

        AsyncSaveQueue.startThread();

        AppContextHolder.setContext(getApplicationContext());
    }
}
