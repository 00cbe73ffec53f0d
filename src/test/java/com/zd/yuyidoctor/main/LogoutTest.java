/*
 * Checks logging out from the settings screen, reached through the doctor-centre tab of main. The
 * server marks the doctor logged out, and the component and stored preferences lose the uid. Once
 * the settings result is handed back, main's tab shows the not-logged-in label. The second test
 * makes the server answer 10005 by clearing the seeded doctor's loggedIn flag. It expects one trip
 * to the login screen with a toast, no further trip when another request also gets 10005, and a
 * new trip after a fresh sign-in. Each test signs in through TestSupport before building main.
 */
package com.zd.yuyidoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.sp.ObjectPreference;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.SettingActivity;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FakeServer;

/** Logging out from the settings, and a 10005 reply that sends the doctor to the login screen once. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private FakeServer server;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        server = TestSupport.fresh();
    }

    @Test
    public void logoutFromTheSettingsLeavesTheDoctorCentreLoggedOut() {
        // Signed in before main is built, so the doctor centre shows the nickname from the start.
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = doctorCentre(main).findViewById(R.id.name);
        assertEquals(server.seedDoctor().nickname, name.getText().toString());
        ShadowActivity.IntentForResult opened = openSettings(main);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, opened.intent).setup().get();

        click(setting.findViewById(R.id.logout_btn));
        TestSupport.waitFor(setting::isFinishing);
        // The fake server recorded the logout on the seeded doctor.
        assertFalse(server.seedDoctor().loggedIn);
        assertTrue(TextUtils.isEmpty(YuyiDoctorApplication.getComponent().getDoctor().getUid()));
        // Expects a stored doctor whose uid is empty; polled because the write may lag behind the
        // finish.
        TestSupport.waitFor(() -> TextUtils.isEmpty(
                ObjectPreference.getObject(RuntimeEnvironment.getApplication(), Doctor.class).getUid()));

        // Main's result handler refreshes the tab; the result is passed by hand with the settings
        // screen's own code and intent.
        shadowOf(main).receiveResult(opened.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals("未登录", name.getText().toString());
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreenOnce() {
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult opened = openSettings(main);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, opened.intent).setup().get();
        server.seedDoctor().loggedIn = false; // the server has let the login lapse

        click(setting.findViewById(R.id.logout_btn));
        TestSupport.waitFor(() -> server.lastRequest("doccenter/loginout") != null);
        // 10005 is the server's reply for the lapsed login.
        assertEquals(10005, server.lastRequest("doccenter/loginout").code);
        // Polled because the reply is handled asynchronously.
        TestSupport.waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("您的登录 Token 已失效,现在将重新进入登录界面", ShadowToast.getTextOfLatestToast());
        // Only the login screen is started; the settings screen stays open.
        assertFalse(setting.isFinishing());

        // Kept by reference so the wait below detects a new exchange even though one already
        // exists.
        FakeServer.Exchange earlier = server.lastRequest("doccenter/extradata");
        main.refreshFragments(); // the doctor centre asks again: 10005 again, on another screen
        TestSupport.waitFor(() -> server.lastRequest("doccenter/extradata") != earlier);
        assertEquals(10005, server.lastRequest("doccenter/extradata").code);
        TestSupport.settle();
        // A second 10005 starts no login screen on either activity: one trip per lapse.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(setting).getNextStartedActivity());

        TestSupport.signIn(); // a new sign-in: the next lapse sends the doctor to the login screen again
        // settle lets the sign-in's effects run before the flag is cleared again.
        TestSupport.settle();
        server.seedDoctor().loggedIn = false;
        main.refreshFragments();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestSupport.settle();
        // Again exactly one start for this lapse.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The doctor centre tab's settings entry. */
    private static ShadowActivity.IntentForResult openSettings(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.vp_container)).setCurrentItem(2, false);
        // settle lets the tab's fragment view be ready before its setting entry is clicked.
        TestSupport.settle();
        // Drops earlier starts so the next one read is the settings screen's.
        shadowOf(main).clearNextStartedActivities();
        click(doctorCentre(main).findViewById(R.id.setting));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Cleared again so later null checks on main see only starts made after this point.
        shadowOf(main).clearNextStartedActivities();
        return opened;
    }

    private static View doctorCentre(MainActivity main) {
        ViewPager tabs = main.findViewById(R.id.vp_container);
        // The root view of the adapter's third item, the doctor-centre fragment.
        return ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(2).getView();
    }

    /** A click, then the main looper runs (the click binder lets one click through per looper turn). */
    private static void click(View view) {
        view.performClick();
        TestSupport.waitFor(() -> true);
    }
}
