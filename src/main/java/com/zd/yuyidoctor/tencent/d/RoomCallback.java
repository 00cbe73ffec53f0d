/*
 * Receives room lifecycle events that LiveSession forwards from the SDK: create, join and quit
 * results, disconnection, and members entering or leaving, with failures carrying module, error
 * code and message.
 */
package com.zd.yuyidoctor.tencent.d;

/**
 * Callback for various Room Events
 */
public interface RoomCallback {
    void onCreateRoomSuccess();

    void onCreateRoomFailed(String module, int errCode, String errMsg);

    void onJoinRoomSuccess();

    void onJoinRoomFailed(String module, int errCode, String errMsg);

    void onQuitRoomSuccess();

    void onQuitRoomFailed(String module, int errCode, String errMsg);

    void onRoomDisconnected(String module, int errCode, String errMsg);

    void onMemberIn();

    void onMemberOut();
}
