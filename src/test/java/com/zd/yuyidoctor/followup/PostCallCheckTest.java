/*
 * Robolectric tests for the application's call listener, which follows the phone's call state
 * after a follow-up call. The listener is started either by the call button in the patient archive
 * or directly through startCallListener, and phone state changes are injected through
 * Robolectric's TelephonyManager shadow. When an answered call ends, the app sends
 * docpatientmanage/lastcall for the patient, and the call record the test seeded on the server
 * decides whether FollowUpInputActivity is started. The second test shows that the listener stops
 * after each reply and has to be started again.
 */
package com.zd.yuyidoctor.followup;

import static com.zd.yuyidoctor.followup.Screens.row;
import static com.zd.yuyidoctor.followup.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.activity.patient.FollowUpInputActivity;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;

/**
 * After the archive's follow-up call the application listens to the phone; when the platform's call
 * (from its fixed number) was answered and has ended, it asks for the last call and opens the feedback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCallCheckTest {
    private static final String PLATFORM = "000000000000";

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
    public void answeredFollowUpCallOpensTheFeedbackScreenForThePatient() {
        // type 2 is the same extra RecordDetailTest uses to open a patient's archive.
        PatientArchivesActivity archive = Robolectric.buildActivity(PatientArchivesActivity.class,
                new Intent().putExtra("patientId", "20001").putExtra("type", 2)).setup().get();
        RecyclerView list = firstList(archive.findViewById(R.id.container));
        TestSupport.waitFor(() -> rows(list) > 1);
        // Row 1's follow-up button places the call; the toast confirms it went through before any
        // phone state is sent.
        row(list, 1).findViewById(R.id.follow_up).performClick();
        TestSupport.waitFor(() -> "拨打成功,请耐心等待患者接听~".equals(ShadowToast.getTextOfLatestToast()));

        // Ringing with the platform number, then off-hook, then idle: an answered call that has
        // ended.
        phone(TelephonyManager.CALL_STATE_RINGING, PLATFORM);
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        TestSupport.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(FollowUpInputActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("20001", started.getStringExtra("patientId"));
        // The check request names the patient whose archive placed the call.
        assertEquals("20001", TestSupport.server().lastRequest("docpatientmanage/lastcall").fields.get("member_id"));

        // Building the started intent shows it is enough on its own for the input screen to load
        // the patient.
        FollowUpInputActivity input = Robolectric.buildActivity(FollowUpInputActivity.class, started).setup().get();
        TestSupport.waitFor(() -> "王芳".contentEquals(((TextView) input.findViewById(R.id.name)).getText()));
        assertEquals("29岁", ((TextView) input.findViewById(R.id.sex_age)).getText().toString());
    }

    @Test
    public void onlyAnAnsweredCallIsCheckedAndOnlyAFollowUpCallOpensTheScreen() {
        // A record of type 3 that did not succeed is the last call.
        call(3, 0);
        app().startCallListener("20001");
        phone(TelephonyManager.CALL_STATE_RINGING, PLATFORM);
        // Ringing followed straight by idle, with no off-hook, must not trigger a check; only the
        // off-hook, idle pair after it does.
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        TestSupport.waitFor(() -> TestSupport.server().lastRequest("docpatientmanage/lastcall") != null);
        TestSupport.settle();
        // Exactly one check, and record type 3 opens nothing.
        assertEquals(1, lastCallRequests());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // the listener stopped after that reply: a new call-back starts it again
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        // A successful type 1 record is checked (the count reaches 2) but still opens no screen.
        call(1, 1);
        app().startCallListener("20001");
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        TestSupport.waitFor(() -> lastCallRequests() == 2);
        TestSupport.settle();
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // Of the three records tried, only type 2 with success 1 opens the input screen.
        call(2, 1);
        app().startCallListener("20001");
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        TestSupport.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(3, lastCallRequests());
        assertNotNull(shadowOf(app()).getNextStartedActivity().getStringExtra("patientId"));
    }

    // ---- helpers ----

    private static YuyiDoctorApplication app() {
        return (YuyiDoctorApplication) RuntimeEnvironment.getApplication();
    }

    /** The phone's call state changes, as the telephony service tells its listeners. */
    private static void phone(int state, String number) {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow changes the state and tells the registered listeners, as the real telephony
        // service would.
        shadowOf(tm).setCallState(state, number);
    }

    /** The platform's record of the last call to patient 20001 (type 1 call-back, 2 daily, 3 plan follow-up). */
    private static void call(int type, int success) {
        State state = TestSupport.server().state();
        synchronized (state) {
            State.Call call = new State.Call();
            call.doctorUid = "10001";
            call.memberId = "20001";
            call.type = type;
            call.success = success;
            // Each record starts one second later per record already stored, so the newest one
            // added is always the latest call, even within the same second: the first gets now,
            // the second now + 1.
            call.start = System.currentTimeMillis() / 1000L + state.calls.size();
            state.calls.add(call);
        }
    }

    private static long lastCallRequests() {
        return TestSupport.server().requests().stream().filter(e -> e.path.equals("docpatientmanage/lastcall")).count();
    }

    private static RecyclerView firstList(View root) {
        // Depth-first search from root; returns the first RecyclerView met, or null if there is
        // none.
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
