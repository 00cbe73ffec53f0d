/*
 * Runs a doctor's video consultation screen on the Tencent iLive SDK. It injects a message
 * presenter and a doctor, joins the room whose id comes in the launching intent, and drives the
 * camera, microphone, speaker and log toggles. Room events come back through the RoomCallback
 * methods: creating the room sends a video message to the member and shows a loading indicator, a
 * member joining starts the call timer, and quitting either finishes with the elapsed duration or
 * first sends a recall request. The exiting flag, set only by quitRoom, picks between those two
 * quit paths, and presenter responses arrive in onResult by request code.
 */
package com.zd.yuyidoctor.tencent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import app.share.util.AppContextHolder;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.data.msg.ILiveTextMessage;
import com.tencent.ilivesdk.listener.ILiveMessageListener;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.ilivesdk.view.AVRootView;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyidoctor.tencent.d.RoomCallback;
import com.zd.yuyidoctor.tencent.e.DialogHelper;
import com.zd.yuyidoctor.tencent.e.LiveSession;
import com.zd.yuyidoctor.tencent.e.MessageListenerHub;
import com.zd.yuyidoctor.tencent.e.RoomRoleInfo;
import com.zd.yuyidoctor.tencent.e.VideoCancelReceiver;
import com.zd.yuyidoctor.tencent.widget.LoadingHelper;

public class RoomActivity extends BaseActivity implements ILiveMessageListener, View.OnClickListener, RoomCallback {

    /**
     * Maps to camera id 0 when true and 1 when false; both switchCamera2 and toggleVideo use this
     * mapping.
     */
    private boolean frontCamera = true;
    private boolean videoEnabled = true;
    private boolean beautyEnabled = true;
    private boolean micEnabled = true;
    /**
     * Gates the quality overlay: qualityRunnable reposts itself only while this is true.
     */
    private boolean logVisible = false;
    /**
     * When true, onBackPressed returns without showing the confirmation dialog.
     */
    private boolean backBlocked;
    /**
     * Set only by quitRoom; tells onQuitRoomSuccess to store the duration and finish instead of
     * sending the recall request.
     */
    private boolean exiting;
    private boolean speakerOn = true;
    private Chronometer timer;
    private ImageView beautyIcon;
    private ImageView micIcon;
    private ImageView logIcon;
    private AVRootView rootView;

    private VideoCancelReceiver cancelReceiver;
    /**
     * Id of the other party from the intent. It is the target of the video message, the recall
     * request and the C2C text, and it stays null when no room id was passed.
     */
    private String memberId;


    private VectorCompatTextView videoButton;
    private VectorCompatTextView audioButton;
    private VectorCompatTextView speakerButton;
    private VectorCompatTextView cameraButton;

    /**
     * Package-private so RoomActivityBinder can assign it; it must be set before
     * onCreateRoomSuccess or onQuitRoomSuccess runs.
     */
    MessageRequest presenter;


    /**
     * Supplies the uid sent in the video message, the recall request and the C2C text; also
     * assigned through RoomActivityBinder.
     */
    Doctor doctor;

    /**
     * Refreshes the status text with rates, loss, CPU load, role and SDK details, then reposts
     * itself on the main thread every 2000 ms. The loop ends only through the early return, so
     * setLogVisible(false) or onDestroy stops it at the next tick.
     */
    private Runnable qualityRunnable = new Runnable() {

        @Override
        public void run() {
            if (!logVisible) return;
            // 显示音视频质量
            ILiveQualityData data = ILiveRoomManager.getInstance().getQualityData();
            if (null != data) {
                // Role text comes from the current room object's quality tips; the cast requires
                // the context engine to hold an AVRoomMulti.
                RoomRoleInfo roomRoleInfo = new RoomRoleInfo(((AVRoomMulti) ILiveSDK.getInstance().getContextEngine().getRoomObj()).getQualityTips());
                String desc = "";
                desc += "发送速率:\t" + data.getSendKbps() + "kbps\t丢包率:\t" + data.getSendLossRate()/100 + "%\n";
                desc += "接收速率:\t" + data.getRecvKbps() + "kbps\t丢包率:\t" + data.getRecvLossRate()/100 + "%\n";
                desc += "应用CPU:\t" + data.getAppCPURate()+ "%\t系统CPU:\t" + data.getSysCPURate() + "%\n";
                desc += "角色: " + roomRoleInfo.getRole() + "\n";
                desc += "SDKAPPID: " + ILiveSDK.getInstance().getAppId() + "\n";
                desc += "Version:" + ILiveSDK.getInstance().getVersion();
                ((TextView)findViewById(R.id.tv_status)).setText(desc);
            }
            // The repost happens even when data is null, so polling continues until the overlay is
            // hidden.
            ILiveSDK.getInstance().runOnMainThread(this, 2000);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_room;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void initView(Bundle state) {
        // Injection runs before any other setup so the injected fields are in place before the
        // room is joined.
        DaggerAppComponent.builder().dependencies(YuyiDoctorApplication.getComponent()).appModule(new ConfigModule(this)).build().injectRoomActivity(this);
        // Registered here and unregistered in onDestroy; the receiver gets this activity for the
        // VideoCancel broadcast.
        registerCancelReceiver();
        rootView = (AVRootView)findViewById(R.id.av_root_view);
        bindClickListener(R.id.ll_switch);
        bindClickListener(R.id.ll_beauty);
        bindClickListener(R.id.ll_voice);
        bindClickListener(R.id.ll_log);
        // Closing quits without setting exiting, so onQuitRoomSuccess takes the recall path
        // instead of finishing directly.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ILiveRoomManager.getInstance().quitRoom();
            }
        });
        timer = (Chronometer)findViewById(R.id.tv_time);
        ImageView switchIcon = (ImageView) findViewById(R.id.iv_switch);
        beautyIcon = (ImageView) findViewById(R.id.iv_beauty);
        micIcon = (ImageView) findViewById(R.id.iv_mic);
        logIcon = (ImageView) findViewById(R.id.iv_log);


        videoButton = (VectorCompatTextView)findViewById(R.id.video);
        audioButton = (VectorCompatTextView)findViewById(R.id.audio);
        speakerButton = (VectorCompatTextView)findViewById(R.id.speaker);
        cameraButton = (VectorCompatTextView)findViewById(R.id.camera);

        videoButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);

        // Switches to the session's control role before the callbacks are wired and the room is
        // entered.
        ILiveRoomManager.getInstance().changeRole(LiveSession.controlRole, null);

        // The session reports room events back to this activity through its RoomCallback methods.
        LiveSession.getInstance(this).setCallbacks(this, rootView);
        // Paired with removeListener in onDestroy.
        MessageListenerHub.getInstance().addListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            int roomId = intent.getIntExtra("roomId", 0);
            // A missing or zero room id skips joining and leaves memberId null.
            if (roomId != 0) {
                joinRoom(roomId);
                memberId = intent.getStringExtra("memberId");
            }
        }
    }

    /**
     * Setting exiting before the quit makes onQuitRoomSuccess record the duration and finish
     * without the recall request.
     */
    public void quitRoom(){
        exiting = true;
        ILiveRoomManager.getInstance().quitRoom();
    }

    @Override
    public void onBackPressed() {
        if (backBlocked) {
            return;
        }
        // Confirming quits through the room manager without setting exiting, which is the same
        // path the close button takes.
        final Dialog dialog = new QMUIDialog.MessageDialogBuilder(this).setMessage("回退操作会关闭本次视频咨询,您确定要关闭本次咨询吗?").addAction("取消", (dialog1, index) -> dialog1.dismiss()).addAction("确认", (dialog1, index) -> {
            ILiveRoomManager.getInstance().quitRoom();
            dialog1.dismiss();
        }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Two id chains run in turn, one for the ll_ layouts and one for the video, audio, speaker
        // and camera buttons; a view matches at most one of them.
        if (v.getId() == R.id.ll_switch) {
            switchCamera2();
        } else if (v.getId() == R.id.ll_voice) {
            // A mic toggle from either chain updates both micIcon and audioButton, so the two
            // controls stay in step.
            micEnabled = !micEnabled;
            ILiveRoomManager.getInstance().enableMic(micEnabled);
            micIcon.setImageResource(micEnabled ? R.mipmap.mic : R.mipmap.mic2);
            audioButton.setCompatDrawableTop(micEnabled ? R.drawable.ic_audio_on : R.drawable.ic_audio_off);
        } else if (v.getId() == R.id.ll_log) {
            setLogVisible(!logVisible);
        } else if (v.getId() == R.id.ll_beauty) {
            beautyEnabled = !beautyEnabled;
            beautyIcon.setImageResource(beautyEnabled ? R.mipmap.beauty : R.mipmap.beauty2);
        }

        if (v.getId() == R.id.video) {
            toggleVideo();
        } else if (v.getId() == R.id.audio) {
            micEnabled = !micEnabled;
            ILiveRoomManager.getInstance().enableMic(micEnabled);
            audioButton.setCompatDrawableTop(micEnabled ? R.drawable.ic_audio_on : R.drawable.ic_audio_off);
            micIcon.setImageResource(micEnabled ? R.mipmap.mic : R.mipmap.mic2);
        } else if (v.getId() == R.id.speaker) {
            // The icon shown matches the new speaker state that toggleSpeaker returns.
            if (toggleSpeaker()) {
                speakerButton.setCompatDrawableTop(R.drawable.ic_speaker_on);
            } else {
                speakerButton.setCompatDrawableTop(R.drawable.ic_speaker_off);
            }
        } else if (v.getId() == R.id.camera) {
            switchCamera2();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing logVisible makes any pending qualityRunnable tick return without reposting.
        logVisible = false;
        // Pairs with registerCancelReceiver in initView.
        unregisterCancelReceiver();
        // Dismisses a loading indicator that is still showing if no member ever joined.
        LoadingHelper.getInstance(this).dismiss();
        super.onDestroy();
        ILiveSDK.getInstance().clearEventHandler();
        MessageListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onNewMessage(ILiveMessage message) {
        Log.e("RoomActivity", "onNewMessage: receiver");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the session follows the activity lifecycle.
        LiveSession.getInstance(this).pauseRoom();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveSession.getInstance(this).resumeRoom();
    }

    private boolean toggleSpeaker(){
        speakerOn = !speakerOn;
        ILiveRoomManager.getInstance().enableSpeaker(speakerOn);
        return speakerOn;
    }

    public void startTimer() {
        // Resets the count to zero on each call; onMemberIn calls this 2000 ms after a member
        // joins.
        timer.setBase(SystemClock.elapsedRealtime());
        // Right after setBase the difference is a few milliseconds, so minute is 0 and the format
        // becomes "00:%s". A chronometer text of "01:05" then shows as "00:01:05", the
        // eight-character form that getElapsedSeconds parses.
        int minute = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60);
        timer.setFormat("0" + String.valueOf(minute) + ":%s");
        timer.start();
        timer.setVisibility(View.VISIBLE);
    }

    private void switchCamera2() {
        frontCamera = !frontCamera;
        ILiveRoomManager.getInstance().switchCamera(frontCamera ? 0 : 1);
        // The same icon is used for both cameras; only frontCamera records which one is active.
        cameraButton.setCompatDrawableTop(R.drawable.ic_camera_switcher);
    }

    /**
     * Returns the SDK result. The icon shows the opposite action: ic_video_off while video is on.
     * The camera id follows the selected camera: 0 for front and 1 for back.
     */
    public int toggleVideo() {
        videoEnabled = !videoEnabled;
        videoButton.setCompatDrawableTop(videoEnabled ? R.drawable.ic_video_off : R.drawable.ic_video_on);
        return ILiveRoomManager.getInstance().enableCamera(frontCamera ? 0 : 1, videoEnabled);
    }

    /**
     * Called when a member leaves. Stopping keeps the last text, so a later getElapsedSeconds
     * still reads the final value.
     */
    public void stopTimer() {
        timer.stop();
        timer.setVisibility(View.GONE);
    }

    private LinearLayout bindClickListener(int id) {
        // The cast requires every id passed here to be a LinearLayout in the layout.
        LinearLayout view = (LinearLayout)findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    private void setLogVisible(boolean visible) {
        logVisible = visible;
        findViewById(R.id.tv_status).setVisibility(logVisible ? View.VISIBLE : View.GONE);
        logIcon.setImageResource(logVisible ? R.mipmap.log2 : R.mipmap.log);
        if (logVisible) {
            // A delay of 0 starts the refresh loop at once, and qualityRunnable reposts itself
            // from then on.
            ILiveSDK.getInstance().runOnMainThread(qualityRunnable, 0);
        }
    }

    private void registerCancelReceiver(){
        cancelReceiver = new VideoCancelReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.zd.yuyi.intent.action.VideoCancel");
        registerReceiver(cancelReceiver,intentFilter);
    }

    private void unregisterCancelReceiver(){
        unregisterReceiver(cancelReceiver);
    }

    /**
     * Prepares the video view and the root view, then enters the room; the outcome arrives through
     * the RoomCallback methods.
     */
    private void joinRoom(int roomId) {
        LiveSession.getInstance(this).initVideoView(rootView);
        setupRootView(rootView);
        LiveSession.getInstance(this).enterRoom(roomId);
    }

    private void setupRootView(AVRootView view) {
        view.setGravity(2);
        view.setBackground(R.mipmap.com_bg);
        // Once the sub views exist, the listener makes the small views draggable and lets a tap
        // swap them with the main view.
        view.setSubCreatedListener(new RoomSubViewListener(this, view));
    }

    @Override
    public void onJoinRoomFailed(String module, int errCode, String errMsg) {

    }

    @Override
    public void onCreateRoomFailed(String module, int errCode, String errMsg) {

    }

    @Override
    public void onJoinRoomSuccess() {

    }

    /**
     * Sends the video message to the member with the doctor's uid, then shows loading until
     * onMemberIn or onRoomDisconnected dismisses it.
     */
    @Override
    public void onCreateRoomSuccess() {
        presenter.sendVideoMessage(memberId, doctor.getUid());
        LoadingHelper.getInstance(this).show(this);
    }

    @Override
    public void onRoomDisconnected(String module, int errCode, String errMsg) {
        LoadingHelper.getInstance(this).dismiss();
    }

    @Override
    public void onQuitRoomFailed(String module, int errCode, String errMsg) {
        // Shows the failure dialog on the application context, then closes the screen without
        // setting a result.
        DialogHelper.showMessageDialog(AppContextHolder.getContext(),"退出房间失败: " + module + "|" + errCode + "|" + errMsg);
        finish();
    }

    @Override
    public void onQuitRoomSuccess() {
        // The recall path leaves finishing to onResult: a successful 65345 response sends the C2C
        // text, stores the duration and finishes.
        if (!exiting) {
            presenter.recallMessage(doctor.getUid(), memberId);
        } else {
            setResultDuration();
            finish();
        }
    }

    @Override
    public void onMemberIn() {
        LoadingHelper.getInstance(this).dismiss();
        // Dismisses the loading indicator shown since room creation, then starts the timer after a
        // 2000 ms delay on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startTimer();
            }
        }, 2000);
    }

    @Override
    public void onMemberOut() {
        stopTimer();
    }

    private void setResultDuration() {
        int duration = getElapsedSeconds(timer);
        Log.e("createroom**", "setResultValue: " + duration);
        // Only a positive duration sets RESULT_OK with the duration extra. Otherwise the result
        // keeps its earlier value, which is RESULT_CANCELED by default.
        if (duration > 0) {
            Intent intent = new Intent();
            intent.putExtra("duration", duration);
            setResult(RESULT_OK, intent);
        }
    }

    // 将 HH:MM:SS 格式的计时文本转换为秒数,其他格式返回 0
    public static int getElapsedSeconds(Chronometer durationChronometer) {
        String durationString = durationChronometer.getText().toString();
        int durationSeconds = 0;
        // Shorter text, such as "05:12" without the 00: prefix, yields 0. For "00:01:05" the loop
        // gives 0, then 1, then 1*60+5 = 65.
        if (durationString.length() >= 8) {
            String[] items = durationString.split(":");
            for (String item : items) {
                // Each part must be numeric, or parseInt throws a NumberFormatException.
                durationSeconds = durationSeconds * 60 + Integer.parseInt(item);
            }
        }
        return durationSeconds;
    }

    @Override
    public <T> void onResult(int what, int code, Result<T> result) {
        super.onResult(what, code, result);
        switch (what) {
            // A successful response ends the consultation: it sends the doctor's uid to the member
            // as a C2C text, shows a toast, stores the duration and finishes. The send callback
            // ignores both success and error.
            case 65345: {
                handleResult(code, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        ILiveTextMessage msg = new ILiveTextMessage(doctor.getUid());
                        ILiveRoomManager.getInstance().sendC2COnlineMessage(memberId, msg, new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                            }
                        });
                        Toast.makeText(getApplicationContext(),"本次视频咨询已结束",Toast.LENGTH_SHORT).show();
                        setResultDuration();
                        finish();
                        return true;
                    }
                });
            }
            break;
            // This response is only logged.
            case 65354: {
                handleResult(code, result, new ResultCallback<T>() {
                    @Override
                    public boolean onSuccess(Result<T> result) {
                        Log.e("ZC",result.getMsg());
                        return true;
                    }
                });
            }
        }

    }

}
