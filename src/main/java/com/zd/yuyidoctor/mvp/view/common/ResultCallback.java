/*
 * Hooks for request outcomes. onError and onNetworkError return false by default, which lets
 * handleResult show its own toast or redirect.
 */
package com.zd.yuyidoctor.mvp.view.common;

import com.zd.repository.net.Result;

public abstract class ResultCallback<T> {

    public abstract boolean onSuccess(Result<T> result);

    public boolean onError(int errorCode, String message) {
        return false;
    }

    public boolean onNetworkError(Throwable throwable) {
        return false;
    }
}
