// Stand-in for the Tencent iLive SDK's ILiveLoginManager, unserved host SDK: a login succeeds and is
// reported on the main looper to the SDK's event handlers and to the callback given.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.listener.ILiveEventHandler;

public class ILiveLoginManager {

    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }

    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    private boolean loggedIn;
    private String userId;

    private ILiveLoginManager() {
    }

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(final String id, String sig, final ILiveCallBack callBack) {
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loggedIn = true;
                userId = id;
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    handler.onLoginSuccess(id);
                }
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        }, 0);
    }

    public boolean isLogin() {
        return loggedIn;
    }

    public String getMyUserId() {
        return userId;
    }

    public void iLiveLogout() {
        loggedIn = false;
        userId = null;
    }
}
