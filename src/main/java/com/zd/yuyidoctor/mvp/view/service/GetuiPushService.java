package com.zd.yuyidoctor.mvp.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service class the push SDK is initialized with (PushManager.initialize). The SDK runs its
 * connection in this service's process; the app itself binds nothing here, and the messages
 * arrive through GetuiIntentService.
 */
public class GetuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system after a kill, so the push connection comes back.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
