// Stand-in for the Tencent iLive SDK's ILiveRoomOption (how to create or join one room), unserved
// host SDK. The setters chain; the room manager and AVContext read the getters, and what no one
// reads is accepted and dropped.
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;

public class ILiveRoomOption {

    public interface onExceptionListener {
        void onException(int exceptionId, int errCode, String errMsg);
    }

    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    public interface onRequestViewListener {
        void onComplete(String[] identifierList, AVView[] viewList, int count, int result, String errMsg);
    }

    private ILiveMemStatusLisenter memberStatusListener;
    private onRequestViewListener requestViewListener;
    private String controlRole;
    private boolean autoCamera;
    private boolean autoMic;

    public ILiveRoomOption imsupport(boolean support) {
        return this;
    }

    public ILiveRoomOption videoMode(int mode) {
        return this;
    }

    /**
     * The listener is not kept, so no exception is ever reported in this stub, while the iLive SDK
     * calls it when the room runs into an error.
     */
    public ILiveRoomOption exceptionListener(onExceptionListener listener) {
        return this;
    }

    public ILiveRoomOption groupType(String type) {
        return this;
    }

    public ILiveRoomOption roomDisconnectListener(onRoomDisconnectListener listener) {
        return this;
    }

    public ILiveRoomOption setRoomMemberStatusLisenter(ILiveMemStatusLisenter listener) {
        this.memberStatusListener = listener;
        return this;
    }

    public ILiveRoomOption setRequestViewLisenter(onRequestViewListener listener) {
        this.requestViewListener = listener;
        return this;
    }

    public ILiveRoomOption controlRole(String role) {
        this.controlRole = role;
        return this;
    }

    public ILiveRoomOption autoCamera(boolean auto) {
        this.autoCamera = auto;
        return this;
    }

    public ILiveRoomOption autoMic(boolean auto) {
        this.autoMic = auto;
        return this;
    }

    public ILiveMemStatusLisenter getMemberStatusListener() {
        return memberStatusListener;
    }

    public onRequestViewListener getRequestViewListener() {
        return requestViewListener;
    }

    public String getControlRole() {
        return controlRole;
    }

    public boolean isAutoCamera() {
        return autoCamera;
    }

    public boolean isAutoMic() {
        return autoMic;
    }
}
