/*
 * Checks the push path after sign-in. The push SDK is registered with the app's two services, and
 * a client id it delivers is handed to the intent service and uploaded to the server. Each
 * transmitted message becomes a notification whose tap target depends on its msgtype. The SDK only
 * queues a start of GetuiIntentService, so deliver and runStartedService find that intent and run
 * the service before reading what it posted. Some message types also record a pending tab or send
 * a broadcast.
 */
package com.zd.yuyidoctor.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.igexin.sdk.PushManager;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.support.SelectionState;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.AccountActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.ProfessionalQualificationActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.QualificationCardActivity;
import com.zd.yuyidoctor.mvp.view.service.GetuiIntentService;
import com.zd.yuyidoctor.mvp.view.service.GetuiPushService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The push SDK is set up after sign-in, the client id reaches the server, a message posts its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.signIn();
    }

    @Test
    public void signInRegistersPushUploadsClientIdAndPostsMessage() {
        assertSame(GetuiPushService.class, PushManager.getInstance().getPushServiceClass());
        assertSame(GetuiIntentService.class, PushManager.getInstance().getPushIntentServiceClass());

        assertTrue(PushManager.getInstance().deliverClientId("cid-42"));
        runStartedService();
        // The upload happens asynchronously, so the test polls the server state for doctor 10001
        // until the id appears.
        TestSupport.waitFor(() -> "cid-42".equals(
                TestSupport.server().state().doctorByUid("10001").getuiClientId));

        Notification n = deliver("{\"msgtype\":1,\"content\":\"有新的咨询\"}");
        assertEquals("有新的咨询", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent is replayed into a real MainActivity to check that it
        // opens on pager item 1.
        assertEquals(MainActivity.class.getName(), tapTarget(n));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_container)).getCurrentItem());
    }

    @Test
    public void msgtypeChoosesTapTargetAndPendingTab() {
        assertEquals(MainActivity.class.getName(), tapTarget(deliver("{\"msgtype\":3,\"content\":\"a\"}")));
        // msgtype 3 leaves tab 0 pending and msgtype 7 leaves tab 1 pending in SelectionState;
        // both still target MainActivity.
        assertEquals(0, pendingTab().getPosition());
        assertEquals(MainActivity.class.getName(), tapTarget(deliver("{\"msgtype\":7,\"content\":\"b\"}")));
        assertEquals(1, pendingTab().getPosition());
        // msgtype 4 picks its target from the content text: one text leads to the qualification
        // card, and the other leads to the professional qualification screen.
        assertEquals(QualificationCardActivity.class.getName(),
                tapTarget(deliver("{\"msgtype\":4,\"content\":\"资质审核通过\"}")));
        assertEquals(ProfessionalQualificationActivity.class.getName(),
                tapTarget(deliver("{\"msgtype\":4,\"content\":\"资质审核未通过\"}")));
        assertEquals(AccountActivity.class.getName(), tapTarget(deliver("{\"msgtype\":5,\"content\":\"c\"}")));

        Application app = RuntimeEnvironment.getApplication();
        // Earlier deliveries may also have broadcast, so the list is cleared first and only the
        // last broadcast after the msgtype 8 message is checked.
        shadowOf(app).clearBroadcastIntents();
        Notification cancel = deliver("{\"msgtype\":8,\"content\":\"患者已挂断\"}");
        // A null contentIntent means the cancel notification opens nothing when tapped.
        assertNull(cancel.contentIntent);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.zd.yuyi.intent.action.VideoCancel", sent.get(sent.size() - 1).getAction());
    }

    private static SelectionState pendingTab() {
        // The app settings object is read as the SelectionState that holds the pending tab.
        return YuyiDoctorApplication.getComponent().getAppSettings();
    }

    /** Plays the push side: the message arrives, the intent service runs, the posted notification comes back. */
    private static Notification deliver(String payload) {
        // deliverTransmitMessage reports whether the SDK took the message, so a refusal fails here
        // rather than later as a missing notification.
        assertTrue(PushManager.getInstance().deliverTransmitMessage("task", "msg",
                payload.getBytes(StandardCharsets.UTF_8)));
        runStartedService();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Every message is read back from notification id 1, so each call sees the newest
        // notification posted under that id.
        return shadowOf(nm).getNotification(1);
    }

    /**
     * Started services are drained in order until the GetuiIntentService start appears, skipping
     * any other services. The service is then built from that intent and given one start command,
     * as the system would do.
     */
    private static void runStartedService() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!GetuiIntentService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildService(GetuiIntentService.class, intent).create().startCommand(0, 1);
    }

    private static String tapTarget(Notification n) {
        // Returns the class name of the component wrapped in the notification's PendingIntent,
        // which is the screen a tap would open.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }
}
