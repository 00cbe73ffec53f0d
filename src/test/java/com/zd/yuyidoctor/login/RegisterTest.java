/*
 * Covers registration opened from login. Fetching a code starts a countdown with the button
 * disabled, and the recorded code moves the screen on to the password step. Matching passwords
 * then create the doctor on the fake server, and the result fills login's phone and password
 * fields. The other tests check that malformed phone or code input is refused locally, and that
 * the server's refusals for an already registered number and for a wrong code appear as toasts.
 * They also check that the password step validates both fields, shows passwords as text fields and
 * opens the user protocol. The server is reset in setUp, and MOBILE must be unregistered in that
 * fresh state.
 */
package com.zd.yuyidoctor.login;

import static com.zd.yuyidoctor.login.Screens.click;
import static com.zd.yuyidoctor.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;
import com.zd.yuyidoctor.mvp.view.activity.login.RegisterActivity;
import com.zd.yuyidoctor.mvp.view.fragment.login.UserProtocolFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FakeServer;

/** Registration from the login screen: code, countdown, verification, password twice, back to login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Must not be the seeded doctor's number, which the server refuses to send a code for.
     */
    private static final String MOBILE = "13900000002";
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
    public void aNewDoctorRegistersAndTheLoginScreenGetsPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_register));
        // Register is opened for a result; the same intent later carries that result back to
        // login.
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), opened.intent.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, opened.intent).setup().get();

        TextView fetch = register.findViewById(R.id.btn_refetch_code);
        type(register, R.id.et_phone, MOBILE);
        click(fetch);
        TestSupport.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The button is disabled as soon as the send succeeds, and is still disabled at the first
        // countdown tick.
        assertFalse(fetch.isEnabled());
        TestSupport.waitFor(() -> "剩余59秒".equals(fetch.getText().toString()));
        assertFalse(fetch.isEnabled());

        // The code the fake server recorded for MOBILE, so verification succeeds.
        type(register, R.id.et_code, server.sentCode(MOBILE));
        click(register.findViewById(R.id.btn_entry_register));
        // The password fields exist only after verification, so their appearance marks the step
        // change.
        TestSupport.waitFor(() -> register.findViewById(R.id.et_pwd) != null);
        type(register, R.id.et_pwd, "newdoc123");
        type(register, R.id.et_pwd_confirm, "newdoc123");
        click(register.findViewById(R.id.btn_register));
        TestSupport.waitFor(register::isFinishing);

        assertNotNull(server.state().doctorByMobile(MOBILE));
        // The server stores the typed password as given.
        assertEquals("newdoc123", server.state().doctorByMobile(MOBILE).password);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The result is delivered by hand, since these activities were built separately.
        shadowOf(login).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals(MOBILE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        // Login fills both fields from the result, so the new doctor can sign in at once.
        assertEquals("newdoc123", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void codeAndPasswordRulesAndTheServersRefusals() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView fetch = register.findViewById(R.id.btn_refetch_code);
        // Ten digits: refused locally, so the button stays enabled and no send-code request goes
        // out.
        type(register, R.id.et_phone, "1390000000");
        click(fetch);
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        assertTrue(fetch.isEnabled());
        assertNull(server.lastRequest("docregister/sendcode"));

        // The seeded number is well-formed but already registered, so the request is sent and the
        // server refuses it.
        type(register, R.id.et_phone, server.seedDoctor().mobile);
        click(fetch);
        TestSupport.waitFor(() -> server.lastRequest("docregister/sendcode") != null);
        String refused = server.lastRequest("docregister/sendcode").msg;
        TestSupport.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fetch.isEnabled());
        // After a refusal the button is enabled again with its refetch label instead of a
        // countdown.
        assertEquals("重新获取", fetch.getText().toString());

        type(register, R.id.et_phone, MOBILE);
        // Five digits fail locally; no code was fetched for MOBILE in this test, so the
        // well-formed 000000 that follows reaches the server and is refused.
        type(register, R.id.et_code, "12345");
        click(register.findViewById(R.id.btn_entry_register));
        assertEquals("验证码格式有误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_code, "000000");
        click(register.findViewById(R.id.btn_entry_register));
        TestSupport.waitFor(() -> server.lastRequest("docregister/verifycode") != null);
        String wrongCode = server.lastRequest("docregister/verifycode").msg;
        TestSupport.waitFor(() -> wrongCode.equals(ShadowToast.getTextOfLatestToast()));
        // A refused verification leaves the screen on the first step.
        assertNull(register.findViewById(R.id.et_pwd));
    }

    @Test
    public void passwordsAreCheckedAndTheUserProtocolOpens() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, MOBILE);
        click(register.findViewById(R.id.btn_refetch_code));
        TestSupport.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_code, server.sentCode(MOBILE));
        click(register.findViewById(R.id.btn_entry_register));
        TestSupport.waitFor(() -> register.findViewById(R.id.et_pwd) != null);

        // Rows are a five-character password, an empty confirmation and a mismatch; the first two
        // share one message, and these texts differ from the reset screen's.
        String[][] cases = {{"12345", "12345", "密码格式错误"}, {"newdoc123", "", "密码格式错误"},
                {"newdoc123", "newdoc124", "密码有误"}};
        for (String[] c : cases) {
            type(register, R.id.et_pwd, c[0]);
            type(register, R.id.et_pwd_confirm, c[1]);
            click(register.findViewById(R.id.btn_register));
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the invalid rows sent a register request.
        assertNull(server.lastRequest("docregister/doregister"));
        click(register.findViewById(R.id.iv_pwd_hind)); // shown passwords are still text fields
        for (int field : new int[] {R.id.et_pwd, R.id.et_pwd_confirm}) {
            // Only the input class bits are compared, so the visibility toggle's variation flags
            // don't matter.
            assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) register.findViewById(field)).getInputType() & InputType.TYPE_MASK_CLASS);
        }

        click(register.findViewById(R.id.tv_service_proto));
        // settle lets the fragment transaction commit before the fragment list is read.
        TestSupport.settle();
        assertTrue(register.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UserProtocolFragment && f.isVisible()));
        // Opening the protocol also retitles the toolbar.
        assertEquals("用户协议", ((Toolbar) register.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
