/*
 * Drives the forgotten-password flow through Robolectric activities against a fake server that is
 * started once per class and reset before each test. The first test opens the reset screen from
 * login's link and fetches a code. It then types the code the server recorded as sent and changes
 * the password. Finally it hands the reset screen's result back to login and signs in with the new
 * password. The second test checks the local validation order before any reset request is sent,
 * then submits a well-formed but wrong code and expects the server's own message as a toast.
 */
package com.zd.yuyidoctor.login;

import static com.zd.yuyidoctor.login.Screens.click;
import static com.zd.yuyidoctor.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.mvp.view.activity.login.ForgetPasswordActivity;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FakeServer;

/** A forgotten password is reset with a code, and the next sign-in with the new one succeeds. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    /**
     * Fresh for each test from TestSupport.fresh(); its seeded doctor's mobile is the number whose
     * password gets reset.
     */
    private FakeServer server;
    private String mobile;

    @BeforeClass
    public static void startServer() {
        // Started once for the class; setUp only resets its state for each test.
        TestSupport.server();
    }

    @Before
    public void setUp() {
        server = TestSupport.fresh();
        // seedDoctor() is read again later for its uid and password, so the same seeded doctor
        // must back the whole test.
        mobile = server.seedDoctor().mobile;
    }

    @Test
    public void theNewPasswordSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_forget_pwd));
        // The link must start the reset screen for a result; the captured intent is used both to
        // build that screen and to deliver its result back to login.
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ForgetPasswordActivity.class.getName(), opened.intent.getComponent().getClassName());
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, opened.intent).setup().get();

        TextView fetch = reset.findViewById(R.id.btn_refetch_code);
        type(reset, R.id.et_phone, mobile);
        click(fetch);
        // The send is asynchronous, so the test polls; the countdown is checked only after the
        // toast shows the code went out.
        TestSupport.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The countdown's first visible tick; the button must stay disabled while it runs.
        TestSupport.waitFor(() -> "剩余59秒".equals(fetch.getText().toString()));
        assertFalse(fetch.isEnabled());

        // Uses the code the fake server recorded for this number, so the reset request passes
        // verification.
        type(reset, R.id.et_code, server.sentCode(mobile));
        type(reset, R.id.et_pwd, "another789");
        type(reset, R.id.et_pwd_confirm, "another789");
        click(reset.findViewById(R.id.iv_pwd_hind)); // shown passwords are still text fields
        for (int field : new int[] {R.id.et_pwd, R.id.et_pwd_confirm}) {
            // Masking with TYPE_MASK_CLASS keeps only the class bits, so password or
            // visible-password variation flags don't affect the check.
            assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) reset.findViewById(field)).getInputType() & InputType.TYPE_MASK_CLASS);
        }
        click(reset.findViewById(R.id.btn_confirm_modified));
        TestSupport.waitFor(reset::isFinishing);
        // A RESULT_OK result intent is what login reads to fill the phone field checked below.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        // The result is delivered by hand with the original request intent, because these
        // separately built activities are not linked by Robolectric.
        shadowOf(login).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        assertEquals(mobile, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        type(login, R.id.et_password, "another789");
        click(login.findViewById(R.id.btn_login));
        TestSupport.waitFor(login::isFinishing);
        // Success is judged by the app component holding the seeded doctor's uid once login has
        // finished.
        assertEquals(server.seedDoctor().uid, YuyiDoctorApplication.getComponent().getDoctor().getUid());
    }

    @Test
    public void fieldsAreCheckedInTheirOrderAndAWrongCodeShowsTheServersMessage() {
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(reset, R.id.et_phone, mobile);
        type(reset, R.id.et_code, "123456");
        type(reset, R.id.et_pwd, "another789");
        type(reset, R.id.et_pwd_confirm, "another789");
        click(reset.findViewById(R.id.btn_confirm_modified)); // no code asked for this number yet
        // With no code fetched yet on this screen, the phone message appears even for the seeded,
        // well-formed number.
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());

        click(reset.findViewById(R.id.btn_refetch_code));
        TestSupport.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Each row breaks one rule while the fields checked after it stay valid, so the expected
        // messages show the order: phone, password length, confirmation match, code length.
        String[][] cases = {  // phone, password, confirmation, code, message
                {"13800000002", "another789", "another789", "123456", "手机号码格式有误"},
                {mobile, "12345", "12345", "123456", "密码格式有误"},
                {mobile, "another789", "another788", "123456", "密码错误"},
                {mobile, "another789", "another789", "12345", "验证码格式错误"},
        };
        for (String[] c : cases) {
            type(reset, R.id.et_phone, c[0]);
            type(reset, R.id.et_pwd, c[1]);
            type(reset, R.id.et_pwd_confirm, c[2]);
            type(reset, R.id.et_code, c[3]);
            click(reset.findViewById(R.id.btn_confirm_modified));
            // The joined row becomes the failure message, so a failing case names its inputs.
            assertEquals(String.join("/", c), c[4], ShadowToast.getTextOfLatestToast());
        }
        // None of the locally refused submissions may reach the reset endpoint.
        assertNull(server.lastRequest("docregister/forgetpassword"));

        // Picks whichever of two six-digit codes differs from the one sent, so the code is
        // well-formed but wrong.
        String wrong = server.sentCode(mobile).equals("000000") ? "111111" : "000000";
        type(reset, R.id.et_code, wrong);
        click(reset.findViewById(R.id.btn_confirm_modified));
        TestSupport.waitFor(() -> server.lastRequest("docregister/forgetpassword") != null);
        // The expected toast is whatever message the fake server put in its reply, not a fixed
        // string.
        String msg = server.lastRequest("docregister/forgetpassword").msg;
        TestSupport.waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // A refused reset must leave the seeded doctor's stored password unchanged.
        assertFalse("another789".equals(server.seedDoctor().password));
    }
}
