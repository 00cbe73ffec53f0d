/*
 * Listens for the logged-in broadcast and asks the MainActivity to refresh its fragments, holding
 * the activity only weakly so the receiver does not keep it alive.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zd.yuyidoctor.mvp.view.activity.MainActivity;

import java.lang.ref.WeakReference;

public class LoginReceiver extends BroadcastReceiver {
    /**
     * Weak, so a registered receiver does not prevent the activity from being garbage collected.
     */
    private WeakReference<MainActivity> activity;
    public LoginReceiver(MainActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MainActivity activity1 = activity.get();
        if ("com.zd.yuyidoctor.intent.action.Logined".equals(action)) {
            // Nothing happens if the activity was collected or already destroyed.
            if (activity1==null||activity1.isDestroyed())return;
            activity1.refreshFragments();
        }
    }
}
