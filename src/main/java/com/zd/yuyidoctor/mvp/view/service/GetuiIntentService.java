/*
 * Receives callbacks from the push SDK and turns transmitted payloads into system notifications.
 * onReceiveMessageData acknowledges each message, decodes its payload bytes as a string and passes
 * it to showNotification. showNotification picks the channel-based builder on API 26 and above, or
 * the compat builder below that. Both builders parse the payload with GeTuiLoader and switch on
 * its message type: they update the shared SelectionState, broadcast MessageUpdate or VideoCancel
 * intents, and choose the activity a tap opens. When a client id arrives, onReceiveClientId
 * registers it against the signed-in doctor's uid.
 */
package com.zd.yuyidoctor.mvp.view.service;

import android.support.v4.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.GeTui;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import app.di.AppComponent;
import app.data.repository.patient.CallStatusRepository;
import com.zd.yuyidoctor.app.support.GeTuiLoader;
import com.zd.yuyidoctor.app.support.SelectionState;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.AccountActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.ProfessionalQualificationActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.QualificationCardActivity;

public class GetuiIntentService extends GTIntentService {

    /**
     * Fetched lazily on first use and then reused for channel creation and every notify call.
     */
    private NotificationManager notificationManager;

    private NotificationManager getNotificationManager() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        return notificationManager;
    }

    private void showNotification(String payload) {
        // A null or empty payload produces no notification and no broadcasts, because the builders
        // that send them are never reached.
        if (TextUtils.isEmpty(payload))
            return;
        // The package name serves as the channel id, so every push uses one channel.
        String channelId = getPackageName();
        // Notification channels exist only from API 26, so only this branch creates one and builds
        // with a channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel(channelId);
            Notification notification = buildNotification(payload, channelId).build();
            // Both branches post with the fixed id 1, so each new push replaces the one still
            // shown rather than stacking.
            getNotificationManager().notify(1, notification);
        } else {
            Notification notification = buildCompatBuilder(payload).build();
            getNotificationManager().notify(1, notification);
        }
    }

    /**
     * This is called for every message; re-registering an existing channel id with the platform
     * does not create a second channel.
     */
    public void createChannel(String channelId) {
        NotificationChannel channel = new NotificationChannel(channelId, "YuyiPush", NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Builds a pre-API-26 notification. It applies the same message-type routing as
     * buildNotification, so the two switches must be kept in step.
     */
    public NotificationCompat.Builder buildCompatBuilder(String payload) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.getApplicationContext()).setContentTitle("预医到家医生")
                .setSmallIcon(R.drawable.push)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true);
        Intent intent;
        // SelectionState is shared app state obtained from the component, so the position set here
        // is visible to other parts of the app once MainActivity opens.
        SelectionState selectionState = YuyiDoctorApplication.getComponent().getAppSettings();
        GeTui geTui = GeTuiLoader.parseGeTui(payload);
        Intent messageUpdateIntent = new Intent("com.zd.yuyidoctor.intent.action.MessageUpdate");
        // Types 1, 3 and 7 open MainActivity and broadcast MessageUpdate with messageType 2, 0 and
        // 3 respectively. Types 1 and 7 both select position 1 but notify positions 0 and 1, while
        // type 3 selects position 0 and notifies nothing.
        switch (geTui.getMsgtype()) {
            case 1:
                selectionState.setEnabled(true);
                selectionState.setPosition(1);
                selectionState.notifyPosition(0);
                intent = new Intent(this, MainActivity.class);
                messageUpdateIntent.putExtra("messageType", 2);
                this.sendBroadcast(messageUpdateIntent);
                break;
            case 3:
                selectionState.setEnabled(true);
                selectionState.setPosition(0);
                intent = new Intent(this, MainActivity.class);
                messageUpdateIntent.putExtra("messageType", 0);
                this.sendBroadcast(messageUpdateIntent);
                break;
            case 4:
                // The target activity depends on whether the raw payload text contains this
                // literal phrase, not on any parsed field.
                if (payload.contains("审核通过"))
                    intent = new Intent(this, QualificationCardActivity.class);
                else
                    intent = new Intent(this, ProfessionalQualificationActivity.class);
                break;
            case 5:
                intent = new Intent(this, AccountActivity.class);
                break;
            case 7:
                selectionState.setEnabled(true);
                selectionState.setPosition(1);
                selectionState.notifyPosition(1);
                intent = new Intent(this, MainActivity.class);
                messageUpdateIntent.putExtra("messageType", 3);
                this.sendBroadcast(messageUpdateIntent);
                break;
            default:
                // Any other type gets no content intent, so tapping the notification opens
                // nothing; only type 8 additionally broadcasts VideoCancel.
                intent = null;
                if (geTui.getMsgtype() == 8)
                    this.sendBroadcast(new Intent("com.zd.yuyi.intent.action.VideoCancel"));
        }
        // The visible text is the parsed content field, not the raw payload.
        notificationBuilder.setContentText(geTui.getContent());
        if (intent != null) {
            // Request code 0 and flags 0 are used for every type. Only types that chose an
            // activity get a tap action.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notificationBuilder.setContentIntent(pendingIntent);
        }
        return notificationBuilder;
    }

    /**
     * Same routing as buildCompatBuilder, built with the platform Notification.Builder so it can
     * be bound to the channel that createChannel registers.
     */
    public Notification.Builder buildNotification(String payload, String channelId) {
        Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(), channelId)
                .setContentTitle("预医到家医生")
                .setSmallIcon(R.drawable.push)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true);
        Intent intent;
        SelectionState selectionState = YuyiDoctorApplication.getComponent().getAppSettings();
        GeTui geTui = GeTuiLoader.parseGeTui(payload);
        Intent messageUpdateIntent = new Intent("com.zd.yuyidoctor.intent.action.MessageUpdate");
        switch (geTui.getMsgtype()) {
            case 1:
                selectionState.setEnabled(true);
                selectionState.setPosition(1);
                selectionState.notifyPosition(0);
                intent = new Intent(this, MainActivity.class);
                messageUpdateIntent.putExtra("messageType", 2);
                this.sendBroadcast(messageUpdateIntent);
                break;
            case 3:
                selectionState.setEnabled(true);
                selectionState.setPosition(0);
                intent = new Intent(this, MainActivity.class);
                messageUpdateIntent.putExtra("messageType", 0);
                this.sendBroadcast(messageUpdateIntent);
                break;
            case 4:
                if (payload.contains("审核通过"))
                    intent = new Intent(this, QualificationCardActivity.class);
                else
                    intent = new Intent(this, ProfessionalQualificationActivity.class);
                break;
            case 5:
                intent = new Intent(this, AccountActivity.class);
                break;
            case 7:
                selectionState.setEnabled(true);
                selectionState.setPosition(1);
                selectionState.notifyPosition(1);
                intent = new Intent(this, MainActivity.class);
                messageUpdateIntent.putExtra("messageType", 3);
                this.sendBroadcast(messageUpdateIntent);
                break;
            default:
                intent = null;
                if (geTui.getMsgtype() == 8)
                    this.sendBroadcast(new Intent("com.zd.yuyi.intent.action.VideoCancel"));
        }
        notificationBuilder.setContentText(geTui.getContent());
        if (intent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notificationBuilder.setContentIntent(pendingIntent);
        }
        return notificationBuilder;
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        AppComponent appComponent = YuyiDoctorApplication.getComponent();
        Doctor doctor = appComponent.getDoctor();
        // Registration only happens once a doctor uid is stored. A client id delivered before
        // sign-in is logged but never registered here.
        if (!TextUtils.isEmpty(doctor.getUid()))
            new CallStatusRepository(appComponent.getRepositoryManager(), appComponent.getConfigStore()).registerGetuiClient(clientid, doctor.getUid());
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e("GTIntentService", "onReceiveCommandResult: " + gtCmdMessage.getAction());
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Log.e("GTIntentService", "onReceiveMessageData: " + gtTransmitMessage.toString());
        // Reports the message back to the push service with action code 90001 before it is shown,
        // and logs whether that report was accepted.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, gtTransmitMessage.getTaskId(), gtTransmitMessage.getMessageId(), 90001);
        Log.e("GTIntentService", "sendFeedbackMessage: " + result);
        byte[] payload = gtTransmitMessage.getPayload();
        // A message without a payload is acknowledged but shows nothing. The bytes are decoded
        // with the platform default charset.
        if (payload != null)
            showNotification(new String(payload));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("GTIntentService", "onReceiveOnlineState: " + online);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
