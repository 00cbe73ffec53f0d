/*
 * Signs in through the login screen against a fake server reset in setUp, and checks the effects
 * elsewhere. The app component and the preferences hold the doctor, the push manager gets the
 * app's two service classes, and an already open main screen's doctor-centre tab swaps its
 * not-logged-in label for the nickname. The second test shows that malformed phone or password
 * input is refused locally with no login request. It also shows that a wrong password yields the
 * server's message, with no doctor and no push setup. Because the push manager instance lives for
 * the whole process, setUp clears its two fields before each test.
 */
package com.zd.yuyidoctor.login;

import static com.zd.yuyidoctor.login.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.sp.ObjectPreference;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;
import com.zd.yuyidoctor.mvp.view.service.GetuiIntentService;
import com.zd.yuyidoctor.mvp.view.service.GetuiPushService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FakeServer;
import stubs.server.State;

/** Sign-in with phone and password, and the main screen's reload on the Logined broadcast. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private FakeServer server;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.fresh();
        // Without this, the second test's null push-class check could see classes left by the
        // first test's sign-in.
        forgetPushSetup();
    }

    @Test
    public void signInStoresTheDoctorSetsUpPushAndMainReloadsItsTabs() {
        // Main is built before login so the test sees an existing screen reload, not a fresh
        // build.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(R.id.vp_container);
        // Item 2 is the doctor-centre fragment; its name view reflects the signed-in state.
        TextView name = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(2).getView().findViewById(R.id.name);
        assertEquals("未登录", name.getText().toString());

        State.Doctor seed = server.seedDoctor();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(seed.mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(seed.password);
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing marks a successful sign-in.
        TestSupport.waitFor(login::isFinishing);

        Doctor doctor = YuyiDoctorApplication.getComponent().getDoctor();
        assertEquals(seed.uid, doctor.getUid());
        // Polled rather than asserted once, since the preference write may land after login
        // finishes.
        TestSupport.waitFor(() -> {
            Doctor saved = ObjectPreference.getObject(RuntimeEnvironment.getApplication(), Doctor.class);
            return saved != null && seed.uid.equals(saved.getUid());
        });
        assertEquals(GetuiPushService.class, PushManager.getInstance().getPushServiceClass());
        assertEquals(GetuiIntentService.class, PushManager.getInstance().getPushIntentServiceClass());
        // Main updates only after the sign-in reaches it, so the label is polled.
        TestSupport.waitFor(() -> seed.nickname.equals(name.getText().toString()));
    }

    @Test
    public void fieldsAreCheckedBeforeAnyRequestAndAWrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String mobile = server.seedDoctor().mobile;
        // Each row is phone, password and expected toast, covering empty, ten-digit and non-digit
        // phones, then empty and five-character passwords.
        String[][] cases = {
                {"", "yuyi123456", "手机号码格式有误"},
                {"1380000000", "yuyi123456", "手机号码格式有误"},
                {"1380000000a", "yuyi123456", "手机号码格式有误"},
                {mobile, "", "密码格式有误"},
                {mobile, "12345", "密码格式有误"},
        };
        for (String[] c : cases) {
            ((EditText) login.findViewById(R.id.et_phone)).setText(c[0]);
            ((EditText) login.findViewById(R.id.et_password)).setText(c[1]);
            click(login.findViewById(R.id.btn_login));
            // The prefix names the failing row's phone and password.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // Every row was refused before any login request was sent.
        assertNull(server.lastRequest("docregister/dologin"));

        ((EditText) login.findViewById(R.id.et_password)).setText("wrong-password");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(() -> server.lastRequest("docregister/dologin") != null);
        // The expected toast is taken from the fake server's reply.
        String msg = server.lastRequest("docregister/dologin").msg;
        TestSupport.waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // After a failed sign-in the component's doctor has a null or empty uid.
        assertTrue(YuyiDoctorApplication.getComponent().getDoctor().getUid() == null
                || YuyiDoctorApplication.getComponent().getDoctor().getUid().isEmpty());
        // Push stays unset because setUp cleared it and no sign-in succeeded.
        assertNull(PushManager.getInstance().getPushServiceClass());
    }

    /** The push stand-in is one object per process: forget what an earlier test's sign-in gave it. */
    private static void forgetPushSetup() throws Exception {
        // The fields are reached by reflection; if they are renamed, getDeclaredField throws
        // NoSuchFieldException and setUp fails.
        for (String field : new String[]{"pushServiceClass", "intentServiceClass"}) {
            java.lang.reflect.Field f = PushManager.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(PushManager.getInstance(), null);
        }
    }
}
