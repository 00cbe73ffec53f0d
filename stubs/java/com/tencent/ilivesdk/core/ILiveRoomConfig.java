// Stand-in for the Tencent iLive SDK's ILiveRoomConfig (room manager settings), unserved host SDK.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.listener.ILiveMessageListener;

public class ILiveRoomConfig {

    public ILiveRoomConfig setRoomMsgListener(ILiveMessageListener listener) {
        return this;
    }
}
