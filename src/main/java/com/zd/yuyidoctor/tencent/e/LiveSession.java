/*
 * Wraps the iLive SDK as one weakly held session that logs in, creates a room and renders members'
 * video. configure stores credentials in static fields, and login must follow it because login
 * reads them to initialize the SDK and start the login. eventHandler forwards SDK login and room
 * events to the LoginCallback given to login and the RoomCallback given to setCallbacks. enterRoom
 * creates a room whose member listener requests remote video, and requestViewListener renders the
 * granted views into the AVRootView from setCallbacks. Room messages go to the MessageListenerHub
 * singleton.
 */
package com.zd.yuyidoctor.tencent.e;

import android.content.Context;
import android.util.Log;

import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomConfig;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import com.zd.yuyidoctor.tencent.d.LoginCallback;
import com.zd.yuyidoctor.tencent.d.RoomCallback;

import java.lang.ref.WeakReference;

/**
 * TRTC SDK client login and room creation and join interface
 *
 */
public class LiveSession {
    /**
     * These three defaults are replaced by configure and read only when login runs, so later
     * configure calls do not affect a session that is already logged in.
     */
    private static int sdkAppId = 0; // SDK app ID
    private static String userId = "Web_trtc_01"; // User ID used for login
    private static String userSig = "YOUR_USER_SIG";  // The signature corresponding to the user ID
    /**
     * controlRole is read when enterRoom builds its options, so assigning it beforehand changes
     * the role of the next room created.
     */
    public static String controlRole = "Host";   // Control role used when creating a room
    public static String videoResolution = "960x540";  // video resolution
    /**
     * Because the reference is weak, the session can be collected when no caller holds it.
     * getInstance then builds a fresh one whose callbacks and video view are unset.
     */
    private static WeakReference<LiveSession> instance;

    private LoginCallback loginCallback;
    private RoomCallback roomCallback;
    private Context appContext;
    private AVRootView videoRootView;
    /**
     * Static, so the login flag outlives a collected instance. It becomes true on login success
     * and false on forced offline, and is left unchanged by a failed login.
     */
    private static boolean loggedIn;

    private LiveSession(Context context) {
        // Keeps the application context rather than the passed one, so the long-lived session does
        // not hold on to an Activity.
        this.appContext = context.getApplicationContext();
    }

    public void pauseRoom() {
        ILiveRoomManager.getInstance().onPause();
    }

    public void resumeRoom() {
        ILiveRoomManager.getInstance().onResume();
    }

    public static LiveSession getInstance(Context context) {
        if (instance == null || instance.get() == null) {
            instance = new WeakReference<>(new LiveSession(context));
        }
        return instance.get();
    }

    public void login(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;

        // Outside the main process nothing is initialized or logged in, and no LoginCallback
        // method is ever called.
        if (MsfSdkUtils.isMainProcess(appContext)) {
            ILiveSDK.getInstance().initSdk(appContext, sdkAppId, 0);
            // Room messages are routed to the shared hub, which fans each one out to its
            // registered listeners.
            ILiveRoomManager.getInstance().init(new ILiveRoomConfig()
                    .setRoomMsgListener(MessageListenerHub.getInstance()));
            ILiveSDK.getInstance().addEventHandler(eventHandler);
            // The login result arrives only through eventHandler, which calls loginCallback
            // without a null check. That is why the callback is stored before this call.
            ILiveLoginManager.getInstance().iLiveLogin(userId, userSig, null);
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setCallbacks(RoomCallback roomCallback, AVRootView videoView) {

        // videoRootView is where requestViewListener renders remote video. It must be set before
        // any view request completes, or rendering dereferences null.
        this.videoRootView = videoView;
        this.roomCallback = roomCallback;
    }

    public void initVideoView(AVRootView avRootView) {
        // Binds the view to the room manager itself, separately from the videoRootView field used
        // for rendering.
        ILiveRoomManager.getInstance().initAvRootView(avRootView);
    }

    public static void configure(int userID, String strSig, String sdkAppID, String accountType) {
        // Example: a userID of 1024 becomes "1024". A non-numeric sdkAppID makes parseInt throw
        // NumberFormatException before userSig is stored.
        userId = userID + "";
        sdkAppId = Integer.parseInt(sdkAppID);
        userSig = strSig;
    }

    public void enterRoom(int roomID) {

        ILiveRoomOption option = new ILiveRoomOption()
                .imsupport(true)                                     // IM support
                .videoMode(1)                                        // Video mode
                .exceptionListener(exceptionListener)                // Stream exceptions
                .groupType("AVChatRoom")
                .roomDisconnectListener(roomDisconnectListener)      // Room disconnection event
                .setRoomMemberStatusLisenter(memberStatusListener)   // Member status event
                .setRequestViewLisenter(requestViewListener)         // Video request results
                .controlRole(controlRole)                            // Role control
                .autoCamera(true)                                    // Turn on the camera automatically
                .autoMic(true);                                      // Turn on the microphone automatically

        // The outcome is reported asynchronously through eventHandler's create-room callbacks, not
        // by a return value.
        ILiveRoomManager.getInstance().createRoom(roomID, option);
    }

    private ILiveEventHandler eventHandler = new ILiveEventHandler() {
        @Override
        public void onLoginSuccess(String id) {
            loggedIn = true;
            // loggedIn is set before the callback runs, so isLoggedIn already returns true inside
            // onLoginSuccess.
            loginCallback.onLoginSuccess();
        }

        @Override
        public void onLoginFailed(String id, String module, int errCode, String errMsg) {
            loginCallback.onLoginFailed(module, errCode, errMsg);
        }

        @Override
        public void onForceOffline(String leftId, String id, int errCode, String errMsg) {
            loggedIn = false;
            loginCallback.onForceOffline();
        }

        @Override
        public void onCreateRoomSuccess(int roomId, String OnEnterRoom_roomResultInfo) {
            Log.d("createroom**","创建房间成功" + roomId + "  " + OnEnterRoom_roomResultInfo);
            // Room events are forwarded only when setCallbacks has supplied a RoomCallback. Events
            // arriving earlier are only logged.
            if (roomCallback != null)
                roomCallback.onCreateRoomSuccess();

        }

        @Override
        public void onCreateRoomFailed(int roomId, String module, int errCode, String errMsg) {
            if (roomCallback != null)
                roomCallback.onCreateRoomFailed(module, errCode, errMsg);
            Log.d("createroom**","创建房间失败" + module + "  " + errCode + " " + errMsg);
        }

        @Override
        public void onQuitRoomSuccess(int roomId, String errMsg) {
            if (roomCallback != null) {
                roomCallback.onQuitRoomSuccess();
            }
        }

        @Override
        public void onQuitRoomFailed(int roomId, String module, int errCode, String errMsg) {
            Log.d("createroom**","退出房间失败");
            if (roomCallback != null) {
                roomCallback.onQuitRoomFailed(module, errCode, errMsg);
            }
        }

        @Override
        public void onJoinRoomSuccess(int roomId, String  OnEnterRoom_roomResultInfo) {
            Log.d("createroom**","加入房间成功");
            if (roomCallback != null) {
                roomCallback.onJoinRoomSuccess();
            }
        }

        @Override
        public void onJoinRoomFailed(int roomId, String module, int errCode, String errMsg) {
            Log.d("createroom**","加入房间失败" + module + "  " + errCode + "  " + errMsg);
            if (roomCallback != null) {
                roomCallback.onJoinRoomFailed(module, errCode, errMsg);
            }
        }

        @Override
        public void onRoomDisconnected(int roomId, String module, int errCode, String errMsg) {
            // The base handler runs before forwarding, for disconnection and member events only.
            super.onRoomDisconnected(roomId, module, errCode, errMsg);
            if (roomCallback != null)
                roomCallback.onRoomDisconnected(module, errCode, errMsg);
            Log.d("createroom**","处理房间中断");
        }

        @Override
        public void onRoomMemberIn(int role, String roomID, String UserId) {
            super.onRoomMemberIn(role, roomID, UserId);
            if (roomCallback != null) {
                roomCallback.onMemberIn();
            }
            Log.d("createroom**","成员加入房间");
        }

        @Override
        public void onRoomMemberOut(int role, String roomId, String userId) {
            super.onRoomMemberOut(role, roomId, userId);
            if (roomCallback != null) {
                roomCallback.onMemberOut();
            }
            Log.d("createroom**","成员离开房间");
        }

    };

    private ILiveRoomOption.onExceptionListener exceptionListener = new ILiveRoomOption.onExceptionListener() {
        @Override
        public void onException(int code, int subcode, String text) {
            Log.d("createroom**", "onException: " + code + "  " +  subcode + "  " + text);
        }
    };

    private ILiveRoomOption.onRoomDisconnectListener roomDisconnectListener = new ILiveRoomOption.onRoomDisconnectListener() {
        @Override
        public void onRoomDisconnect(int errorId, String errorInfo) {
        }
    };

    // Requests video data for members whose video becomes available
    private ILiveMemStatusLisenter memberStatusListener = new ILiveMemStatusLisenter() {
        @Override
        public boolean onEndpointsUpdateInfo(int eventid, String[] updateList) {
            switch (eventid) {
                // Only event ids 3 and 7 request video. Any other id requests nothing.
                case 3:
                    // Camera video: request source type 1
                    for (String anUpdateList : updateList) {
                        ILiveSDK.getInstance().getContextEngine().requestUserVideoData(anUpdateList, 1);
                    }
                    break;
                case 7:
                    // Screen video: request source type 2
                    for (String anUpdateList : updateList) {
                        ILiveSDK.getInstance().getContextEngine().requestUserVideoData(anUpdateList, 2);
                    }
                    break;
            }
            // Returns false in every case, whatever was requested.
            return false;
        }
    };

    private ILiveRoomOption.onRequestViewListener requestViewListener = new ILiveRoomOption.onRequestViewListener() {

        @Override
        public void onComplete(String[] identifierList, AVView[] renderViewList, int count, int subcode, String errInfo) {
            // Render each requested view once the request succeeded
            if (subcode == 0) {
                // Identifiers and views are paired by index, so renderViewList must be at least as
                // long as identifierList. The count argument is not consulted.
                for (int i = 0; i < identifierList.length; i++) {
                    videoRootView.renderVideoView(true, identifierList[i], renderViewList[i].videoSrcType, true);
                }

            }
        }
    };

}
