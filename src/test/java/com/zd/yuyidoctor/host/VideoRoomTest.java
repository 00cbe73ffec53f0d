/*
 * Drives a video consultation from its reply button into the video room, then checks the call's
 * timer, controls and both ways it can end. openRoom builds RoomActivity from the intent the
 * detail screen started for a result, then waits until the room manager is in that room. It keeps
 * the detail screen and that intent in fields so a test can hand the room's result back. Time
 * passes only by idling the main looper, and returned durations are compared with assertAbout. A
 * call ends through the close button or through a msgtype 8 push.
 */
package com.zd.yuyidoctor.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.work.WorkbenchConsulationDetailActivity;
import com.zd.yuyidoctor.mvp.view.service.GetuiIntentService;
import com.zd.yuyidoctor.tencent.RoomActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.server.State;

/**
 * The video room (and the patient ending the call), started from a video consultation's reply button. NATIVE
 * graphics: only then does Robolectric show the window, and the call timer (a Chronometer) ticks only when shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoRoomTest {
    /**
     * This patient id is the remote member who joins the room and the second half of the server's
     * room key.
     */
    private static final String PATIENT = "20001";

    /**
     * Both fields are set by openRoom and used after the room closes to feed its result back to
     * the screen that started it.
     */
    private Activity detail;
    private Intent roomIntent;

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
    public void roomNotifiesPatientTimesTheCallAndHandsTheDurationBack() {
        RoomActivity room = openRoom();
        // Waits until the server's record of this room has memberNotified set.
        TestSupport.waitFor(() -> liveRoom().memberNotified);

        View timer = room.findViewById(R.id.tv_time);
        ILiveRoomManager.getInstance().remoteMemberIn(PATIENT);
        // One second after the patient joins, the timer is still hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, timer.getVisibility());
        // After 16 more seconds (17 in all), the timer is shown. Its text may read 14 or 15
        // seconds because the looper clock moves by frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertTrue(((TextView) timer).getText().toString().matches("00:00:1[45]"));

        ILiveRoomManager manager = ILiveRoomManager.getInstance();
        room.findViewById(R.id.camera).performClick();
        // One camera click switches to camera id 1.
        assertEquals(1, manager.getCameraId());
        room.findViewById(R.id.video).performClick();
        room.findViewById(R.id.audio).performClick();
        room.findViewById(R.id.speaker).performClick();
        // Each of the three clicks above turns its device off.
        assertFalse(manager.isCameraEnabled());
        assertFalse(manager.isMicEnabled());
        assertFalse(manager.isSpeakerEnabled());

        room.findViewById(R.id.close).performClick();
        TestSupport.waitFor(room::isFinishing);
        // Closing removes the room from the server state and sends the patient a last message that
        // names doctor 10001.
        assertNull(liveRoom());
        assertEquals(PATIENT + ": 10001", last(manager));
        assertEquals("本次视频咨询已结束", ShadowToast.getTextOfLatestToast());

        // The room's result code and intent are delivered to the detail screen by hand here. That
        // screen then finishes with the same duration and status 4.
        shadowOf(detail).receiveResult(roomIntent, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        assertTrue(detail.isFinishing());
        int duration = shadowOf(room).getResultIntent().getIntExtra("duration", 0);
        assertAbout(15, duration);
        assertEquals(duration, shadowOf(detail).getResultIntent().getIntExtra("duration", 0));
        assertEquals(4, shadowOf(detail).getResultIntent().getIntExtra("status", 0));
    }

    @Test
    public void patientEndingTheCallClosesTheRoom() {
        RoomActivity room = openRoom();
        ILiveRoomManager.getInstance().remoteMemberIn(PATIENT);
        // The call runs for 30 seconds of looper time before the patient hangs up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertTrue(PushManager.getInstance().deliverTransmitMessage("t", "m",
                "{\"msgtype\":8,\"content\":\"患者已挂断\"}".getBytes(StandardCharsets.UTF_8)));
        // As in the push tests, queued service starts are drained until the push intent service
        // appears, and it is run here.
        Intent push;
        do {
            push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!GetuiIntentService.class.getName().equals(push.getComponent().getClassName()));
        Robolectric.buildService(GetuiIntentService.class, push).create().startCommand(0, 1);

        TestSupport.waitFor(room::isFinishing);
        assertEquals("用户已结束视频通话", ShadowToast.getTextOfLatestToast());
        // Room id 0 shows that the manager has left the room.
        assertEquals(0, ILiveRoomManager.getInstance().getRoomId());
        assertEquals(Activity.RESULT_OK, shadowOf(room).getResultCode());
        // 30 seconds of looper time return about 28, and assertAbout accepts 27 to 29.
        assertAbout(28, shadowOf(room).getResultIntent().getIntExtra("duration", 0));
    }

    /** Past an hour the timer text gains an hour field; the duration handed back still counts it. */
    @Test
    public void aCallOverAnHourHandsBackItsWholeDuration() {
        RoomActivity room = openRoom();
        ILiveRoomManager.getInstance().remoteMemberIn(PATIENT);
        // The call idles for 3630 seconds, past the hour; the returned duration of about 3627
        // still counts the full hour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3630));
        room.findViewById(R.id.close).performClick();
        TestSupport.waitFor(room::isFinishing);
        assertAbout(3627, shadowOf(room).getResultIntent().getIntExtra("duration", 0));
    }

    /** The video consultation 1002 of the seed: its reply button signs in to the video SDK and opens the room. */
    private RoomActivity openRoom() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WorkbenchConsulationDetailActivity.class)
                .putExtra("moduleId", 1002).putExtra("index", 0).putExtra("type", 0);
        detail = Robolectric.buildActivity(WorkbenchConsulationDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.name)).length() > 0);
        detail.findViewById(R.id.reply_btn).performClick();
        // Peeking first means the wait does not consume the started intent; the get on the next
        // line then removes it.
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        roomIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(RoomActivity.class.getName(), roomIntent.getComponent().getClassName());
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, roomIntent).setup().get();
        // The default of -1 makes the wait end only once the manager's room id equals the intent's
        // roomId.
        TestSupport.waitFor(() -> ILiveRoomManager.getInstance().getRoomId() == roomIntent.getIntExtra("roomId", -1));
        return room;
    }

    /** The looper's clock moves on by frames while the app is awaited, so a second either way is the same call. */
    private static void assertAbout(int seconds, int actual) {
        // For example, assertAbout(15, d) passes for d from 14 to 16, and on failure the message
        // shows the actual value.
        assertTrue("duration " + actual, Math.abs(actual - seconds) <= 1);
    }

    private static State.Room liveRoom() {
        // Rooms are keyed by doctor uid and patient id, here "10001/20001".
        return TestSupport.server().state().rooms.get("10001/" + PATIENT);
    }

    private static String last(ILiveRoomManager manager) {
        // Returns the newest message the room manager has sent.
        return manager.getSentMessages().get(manager.getSentMessages().size() - 1);
    }
}
