/*
 * Reacts to the message-update broadcast by reading an int messageType extra and calling one of
 * four MainActivity methods that update unread markers or the status bar. The activity is held
 * weakly and skipped once it has been collected or destroyed.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zd.yuyidoctor.mvp.view.activity.MainActivity;

import java.lang.ref.WeakReference;

public class MessageUpdateReceiver extends BroadcastReceiver {
    private WeakReference<MainActivity> activity;

    public MessageUpdateReceiver(MainActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.zd.yuyidoctor.intent.action.MessageUpdate".equals(action)) {
            // A missing extra defaults to -1, which matches no case and so does nothing.
            int msgType = intent.getIntExtra("messageType", -1);
            MainActivity activity1 = activity.get();
            if (activity1 == null || activity1.isDestroyed()) return;
            // Only 0 to 3 are handled; with no default branch, any other value is ignored
            // silently.
            switch (msgType) {
                case 0:
                    activity1.clearPatientUnread();
                    break;
                case 1:
                    activity1.markPatientUnread();
                    break;
                case 2:
                    activity1.createStatusBarView();
                    break;
                case 3:
                    activity1.setupStatusBar();
                    break;
            }

        }
    }
}
