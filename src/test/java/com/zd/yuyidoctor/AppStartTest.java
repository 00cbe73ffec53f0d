/*
 * Checks that Robolectric starts YuyiDoctorApplication from the manifest, that its component hands
 * out a Doctor with no uid yet (nobody signed in), and that the component's NetService sends login
 * requests to the FakeServer that TestSupport configured.
 */
package com.zd.yuyidoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.text.TextUtils;

import app.di.AppComponent;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.NetService;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts from the manifest and its component hands out what the screens use. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Must run before the Application builds its NetService, so the app's base URL is the test
     * server's.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Test
    public void applicationBuildsItsComponentAgainstTheConfiguredServer() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YuyiDoctorApplication);
        AppComponent component = YuyiDoctorApplication.getComponent();
        Doctor doctor = component.getDoctor();
        assertNotNull(doctor);
        // At start-up no doctor is signed in, so the uid is empty.
        assertTrue(TextUtils.isEmpty(doctor.getUid()));
        NetService net = component.getRepositoryManager().getNetService();
        String mobile = TestSupport.server().seedDoctor().mobile;
        String password = TestSupport.server().seedDoctor().password;
        // blockingFirst waits on the test thread for the first answer instead of running the main
        // looper.
        Result<Doctor> result = net.login(mobile, password, "1", "k", "s").blockingFirst();
        // Shows the request reached the configured server at the login path.
        assertEquals("docregister/dologin", TestSupport.server().lastRequest("docregister/dologin").path);
        // The test expects this direct login call to return a code other than 200.
        assertTrue(result.getCode() != 200);
    }
}
