// Stand-in for the Tencent AV SDK's context engine (what ILiveSDK.getContextEngine() returns),
// unserved host SDK: a video request completes on the main looper through the room option's
// request view listener.
package com.tencent.av.sdk;

import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;

public class AVContext {

    public int requestUserVideoData(final String identifier, final int videoSrcType) {
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ILiveRoomOption option = ILiveRoomManager.getInstance().getRoomOption();
                if (option == null || option.getRequestViewListener() == null) {
                    return;
                }
                AVView view = new AVView();
                view.videoSrcType = videoSrcType;
                option.getRequestViewListener().onComplete(new String[]{identifier}, new AVView[]{view}, 1, 0, "");
            }
        }, 0);
        return 0;
    }

    /** Null outside a room. */
    public AVRoomMulti getRoomObj() {
        ILiveRoomManager manager = ILiveRoomManager.getInstance();
        if (manager.getRoomId() == 0) {
            return null;
        }
        return new AVRoomMulti(manager.getRoomId(), manager.getRole(), manager.getMembers().size() + 1);
    }
}
