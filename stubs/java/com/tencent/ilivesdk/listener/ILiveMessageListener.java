// Stand-in for the Tencent iLive SDK's ILiveMessageListener (room messages), unserved host SDK.
package com.tencent.ilivesdk.listener;

import com.tencent.ilivesdk.data.ILiveMessage;

public interface ILiveMessageListener {

    void onNewMessage(ILiveMessage message);
}
