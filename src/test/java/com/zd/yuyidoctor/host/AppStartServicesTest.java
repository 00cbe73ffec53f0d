package com.zd.yuyidoctor.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import app.share.util.AppContextHolder;

import com.tencent.bugly.beta.Beta;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.service.AppInitService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The upgrade check and the start service: both run at start with no network to reach. */
@RunWith(RobolectricTestRunner.class)
public class AppStartServicesTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        TestSupport.fresh();
    }

    /** The check is the last step of the main screen's set-up; offline and not manual, it shows nothing. */
    @Test
    public void mainScreenChecksForAnUpgradeQuietly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_container)).getAdapter().getCount());
        assertFalse(main.isFinishing());
        assertNull(Beta.getUpgradeInfo());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    /** The Application starts AppInitService; run as the system would, it hands the app context on. */
    @Test
    public void applicationStartsItsInitService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!AppInitService.class.getName().equals(intent.getComponent().getClassName()));
        AppContextHolder.setContext(null);
        Robolectric.buildService(AppInitService.class, intent).create().startCommand(0, 1);
        TestSupport.waitFor(() -> AppContextHolder.getContext() != null);
        assertSame(app, AppContextHolder.getContext());
    }
}
