package com.zd.yuyidoctor.tencent.d;

/**
 * Callback for login state and error Events
 */
public interface LoginCallback {
    /**
     * Called after isLoggedIn() already returns true.
     */
    void onLoginSuccess();

    /**
     * module, errCode and errMsg are passed through unchanged from the SDK login failure.
     */
    void onLoginFailed(String module, int errCode, String errMsg);

    /**
     * Called after the logged-in flag has been cleared, so isLoggedIn() already returns false.
     */
    void onForceOffline();
}
