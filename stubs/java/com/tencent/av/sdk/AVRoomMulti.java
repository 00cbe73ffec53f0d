// Stand-in for the Tencent AV SDK's AVRoomMulti (the room the call runs in), unserved host SDK.
// The quality tips are lines "Key: value" about the room.
package com.tencent.av.sdk;

public class AVRoomMulti {

    private final int roomId;
    private final String controlRole;
    private final int memberCount;

    public AVRoomMulti(int roomId, String controlRole, int memberCount) {
        this.roomId = roomId;
        this.controlRole = controlRole;
        this.memberCount = memberCount;
    }

    public String getQualityTips() {
        return "RoomId: " + roomId + "\nControlRole: " + controlRole + "\nMembers: " + memberCount + "\n";
    }
}
