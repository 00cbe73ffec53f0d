// Stand-in for the Tencent iLive SDK's ILiveCallBack (result of one call), unserved host SDK.
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {

    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
