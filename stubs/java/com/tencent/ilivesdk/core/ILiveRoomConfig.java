// Stand-in for the Tencent iLive SDK's ILiveRoomConfig (room manager settings), unserved host SDK.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.listener.ILiveMessageListener;

public class ILiveRoomConfig {

    private ILiveMessageListener roomMsgListener;

    public ILiveRoomConfig setRoomMsgListener(ILiveMessageListener listener) {
        this.roomMsgListener = listener;
        return this;
    }

    public ILiveMessageListener getRoomMsgListener() {
        return roomMsgListener;
    }
}
