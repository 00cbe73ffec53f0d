/*
 * A walkthrough run as a test rather than a check. It starts FakeServer, launches the launcher
 * activity that the manifest declares, pages through the three guide pages, then follows the entry
 * button into MainActivity and screenshots its three tabs while signed out. It then signs the seed
 * doctor in on LoginActivity, waits for that screen to finish, and screenshots the same
 * MainActivity's tabs again. Screenshots go to target/screens/ through TestSupport.screenshot,
 * which skips a view that has no width yet.
 */
package com.zd.yuyidoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start class (README): starts the server stand-in, launches the manifest's launcher activity through the
 * real Application, walks through the guide, the three tabs and the sign-in, and saves a screenshot of each
 * screen under target/screens/. Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void startServer() {
        // Calling server() also starts the server and points the app at it, before the Application
        // builds its NetService.
        System.out.println("server stand-in at " + TestSupport.server().url());
    }

    @Test
    public void start() throws Exception {
        // The launch intent comes from the manifest, so this follows whatever activity is declared
        // as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, so its views are laid out
        // for screenshots.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ViewPager guide = splash.findViewById(R.id.page_container);
        for (int page = 0; page < 3; page++) {
            guide.setCurrentItem(page, false);
            // A condition that is always true makes waitFor idle the main looper exactly once, so
            // the new page is drawn before the screenshot.
            TestSupport.waitFor(() -> true);
            TestSupport.screenshot(splash, "01-guide-" + (page + 1));
        }
        // The click only records the next activity's intent; Robolectric starts nothing on its
        // own.
        splash.findViewById(R.id.entry).performClick();
        // MainActivity is built from the exact intent the splash screen started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        showTabs(main, "02-main-signed-out");

        // Built on its own with no intent, as a user reaching the sign-in screen would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(TestSupport.server().seedDoctor().mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(TestSupport.server().seedDoctor().password);
        TestSupport.screenshot(login, "03-login");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes once sign-in succeeds; waiting for that makes the later
        // screenshots show the signed-in state.
        TestSupport.waitFor(login::isFinishing);
        // Same MainActivity instance as before, now screenshotted after sign-in.
        showTabs(main, "04-main");
        System.out.println("screens saved under target/screens/");
    }

    /**
     * Visits tabs 0 to 2 without animation and settles about 300 ms on each, so answers from the
     * server land before each screenshot.
     */
    private static void showTabs(MainActivity main, String name) {
        ViewPager tabs = main.findViewById(R.id.vp_container);
        for (int tab = 0; tab < 3; tab++) {
            tabs.setCurrentItem(tab, false);
            TestSupport.settle();
            TestSupport.screenshot(main, name + "-tab" + tab);
        }
    }
}
