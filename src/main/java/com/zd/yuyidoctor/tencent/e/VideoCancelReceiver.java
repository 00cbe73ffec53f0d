/*
 * Ends the call when the video-cancel broadcast arrives. It holds its RoomActivity through a weak
 * reference, so the receiver does not keep a finished activity alive. For that one action, if the
 * activity still exists and is not destroyed, it shows a short toast and calls quitRoom. Other
 * actions are ignored.
 */
package com.zd.yuyidoctor.tencent.e;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zd.yuyidoctor.tencent.RoomActivity;

import java.lang.ref.WeakReference;

public class VideoCancelReceiver extends BroadcastReceiver {
    private WeakReference<RoomActivity> activityRef;

    public VideoCancelReceiver(RoomActivity activityRef) {
        this.activityRef = new WeakReference<>(activityRef);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Activity acitvity = activityRef.get();
        if ("com.zd.yuyi.intent.action.VideoCancel".equals(action)) {
            if (acitvity != null) {
                // A collected or destroyed activity makes the broadcast a no-op, so quitRoom is
                // never called on a dead screen.
                if (acitvity.isDestroyed()) {
                    return;
                }
                if (acitvity instanceof RoomActivity) {
                    Toast.makeText(context, "用户已结束视频通话", Toast.LENGTH_SHORT).show();
                    ((RoomActivity) acitvity).quitRoom();
                }
            }
        }
    }
}
