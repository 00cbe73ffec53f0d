// Stand-in for the Tencent iLive SDK's ILiveEventHandler (login and room events), unserved host
// SDK. The app subclasses it and overrides what it needs.
package com.tencent.ilivesdk.listener;

public class ILiveEventHandler {

    public void onLoginSuccess(String userId) {
    }

    public void onLoginFailed(String userId, String module, int errCode, String errMsg) {
    }

    public void onForceOffline(String leftId, String userId, int errCode, String errMsg) {
    }

    public void onCreateRoomSuccess(int roomId, String groupId) {
    }

    public void onCreateRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onJoinRoomSuccess(int roomId, String groupId) {
    }

    public void onJoinRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onQuitRoomSuccess(int roomId, String groupId) {
    }

    public void onQuitRoomFailed(int roomId, String module, int errCode, String errMsg) {
    }

    public void onRoomDisconnected(int roomId, String module, int errCode, String errMsg) {
    }

    public void onRoomMemberIn(int role, String roomId, String userId) {
    }

    public void onRoomMemberOut(int role, String roomId, String userId) {
    }
}
