// Stand-in for the Tencent iLive SDK entry point (video-call SDK), unserved host SDK: it keeps what
// the app gives it (app id, event handlers) and runs the SDK's reports on the main looper.
package com.tencent.ilivesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.av.sdk.AVContext;
import com.tencent.ilivesdk.listener.ILiveEventHandler;

import java.util.ArrayList;
import java.util.List;

public class ILiveSDK {

    private static final ILiveSDK INSTANCE = new ILiveSDK();
    private static final String VERSION = "stand-in 1.0";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ILiveEventHandler> eventHandlers = new ArrayList<>();
    private final AVContext contextEngine = new AVContext();
    private int appId;

    private ILiveSDK() {
    }

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, int appId, int accountType) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public String getVersion() {
        return VERSION;
    }

    /** A handler already added is not added twice. */
    public void addEventHandler(ILiveEventHandler handler) {
        if (!eventHandlers.contains(handler)) {
            eventHandlers.add(handler);
        }
    }

    public void clearEventHandler() {
        eventHandlers.clear();
    }

    /** A copy, so a handler may add or clear handlers while it is told something. */
    public List<ILiveEventHandler> getEventHandlers() {
        return new ArrayList<>(eventHandlers);
    }

    public AVContext getContextEngine() {
        return contextEngine;
    }

    public boolean runOnMainThread(Runnable runnable, long delayMillis) {
        return mainHandler.postDelayed(runnable, delayMillis);
    }
}
