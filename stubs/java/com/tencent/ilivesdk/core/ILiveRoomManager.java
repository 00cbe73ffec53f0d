// Stand-in for the Tencent iLive SDK's ILiveRoomManager (one video-call room), unserved host SDK.
// Its calls succeed and report through their callbacks on the main looper. No other side is
// reachable here, so a test or the start class plays it through remoteMemberIn, which reaches the
// app's listeners the way the SDK would.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.data.msg.ILiveTextMessage;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;
import java.util.List;

public class ILiveRoomManager {

    /** Source type of camera video. */
    public static final int VIDEO_SRC_CAMERA = 1;
    /** Member status event: these members have camera video. */
    public static final int EVENT_HAS_CAMERA_VIDEO = 3;
    public static final int ERR_NOT_IN_ROOM = -1;
    private static final String MODULE = "ILiveSDK";

    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private AVRootView rootView;
    private int roomId;
    private ILiveRoomOption option;
    private String role;
    private boolean micEnabled;
    private boolean speakerEnabled = true;
    private boolean cameraEnabled;
    private int cameraId;
    private final List<String> members = new ArrayList<>();
    private final List<String> sentMessages = new ArrayList<>();

    private ILiveRoomManager() {
    }

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable runnable) {
        ILiveSDK.getInstance().runOnMainThread(runnable, 0);
    }

    /**
     * The config and its message listener are ignored here, so onNewMessage is never called,
     * unlike the iLive SDK, which hands incoming room messages to that listener.
     */
    public int init(ILiveRoomConfig config) {
        return 0;
    }

    /**
     * Empty in this stub; the iLive SDK pauses and resumes camera capture and video rendering in
     * these two calls.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    /** The root view creates its video views and then tells its sub view listener. */
    public boolean initAvRootView(AVRootView view) {
        this.rootView = view;
        view.initSubViews();
        return true;
    }

    /**
     * Always succeeds here and never calls onCreateRoomFailed, while the iLive SDK enters the room
     * through its servers and can report a failure.
     */
    public int createRoom(final int roomId, final ILiveRoomOption option) {
        post(new Runnable() {
            @Override
            public void run() {
                ILiveRoomManager.this.roomId = roomId;
                ILiveRoomManager.this.option = option;
                role = option.getControlRole();
                micEnabled = option.isAutoMic();
                cameraEnabled = option.isAutoCamera();
                members.clear();
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    handler.onCreateRoomSuccess(roomId, String.valueOf(roomId));
                }
                String me = ILiveLoginManager.getInstance().getMyUserId();
                if (cameraEnabled && rootView != null && me != null) {
                    rootView.renderVideoView(true, me, VIDEO_SRC_CAMERA, true);
                }
            }
        });
        return 0;
    }

    /** Fails when no room was entered. */
    public int quitRoom() {
        post(new Runnable() {
            @Override
            public void run() {
                int quitted = roomId;
                if (quitted == 0) {
                    for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                        handler.onQuitRoomFailed(0, MODULE, ERR_NOT_IN_ROOM, "not in a room");
                    }
                    return;
                }
                roomId = 0;
                option = null;
                members.clear();
                if (rootView != null) {
                    rootView.clearVideoViews();
                }
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    handler.onQuitRoomSuccess(quitted, String.valueOf(quitted));
                }
            }
        });
        return 0;
    }

    public int changeRole(String role, final ILiveCallBack callBack) {
        this.role = role;
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(null);
                }
            });
        }
        return 0;
    }

    /**
     * These setters only record a flag or camera id; the iLive SDK turns the device's microphone,
     * speaker or camera on and off in them.
     */
    public int enableMic(boolean enable) {
        micEnabled = enable;
        return 0;
    }

    public int enableSpeaker(boolean enable) {
        speakerEnabled = enable;
        return 0;
    }

    public int switchCamera(int cameraId) {
        this.cameraId = cameraId;
        return 0;
    }

    public int enableCamera(int cameraId, boolean enable) {
        this.cameraId = cameraId;
        this.cameraEnabled = enable;
        return 0;
    }

    /** Null outside a room. Nothing is sent or received over a network here, so the figures are 0. */
    public ILiveQualityData getQualityData() {
        return roomId == 0 ? null : new ILiveQualityData(0, 0, 0, 0, 0, 0);
    }

    /** Recorded as "to: text of the message"; reported sent on the main looper. */
    public int sendC2COnlineMessage(String to, ILiveMessage message, final ILiveCallBack callBack) {
        sentMessages.add(to + ": " + describe(message));
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(null);
                }
            });
        }
        return 0;
    }

    private static String describe(ILiveMessage message) {
        if (message instanceof ILiveTextMessage) {
            return ((ILiveTextMessage) message).getText();
        }
        return String.valueOf(message);
    }

    public int getRoomId() {
        return roomId;
    }

    public ILiveRoomOption getRoomOption() {
        return option;
    }

    public String getRole() {
        return role;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public int getCameraId() {
        return cameraId;
    }

    public List<String> getSentMessages() {
        return sentMessages;
    }

    /** Other side: a member enters the room with camera video. */
    public void remoteMemberIn(final String userId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (roomId == 0) {
                    return;
                }
                members.add(userId);
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    handler.onRoomMemberIn(0, String.valueOf(roomId), userId);
                }
                if (option != null && option.getMemberStatusListener() != null) {
                    option.getMemberStatusListener().onEndpointsUpdateInfo(EVENT_HAS_CAMERA_VIDEO, new String[]{userId});
                }
            }
        });
    }
}
