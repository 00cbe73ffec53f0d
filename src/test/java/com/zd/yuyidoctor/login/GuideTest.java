/*
 * Checks the splash screen reached through the package's launch intent. On a fresh state it shows
 * a three-page guide whose indicator dots follow the current page, and its entry on the last page
 * opens the main screen. On a later launch it opens the main screen at once. The second test
 * launches twice within one test, and the first test relies on setUp's fresh state counting as
 * never launched.
 */
package com.zd.yuyidoctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.login.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide on the first launch, straight to the main screen on later ones. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        TestSupport.fresh();
    }

    @Test
    public void firstLaunchShowsThreeGuidePagesWhoseLastEntryOpensMain() {
        Activity splash = launch();
        ViewPager guide = splash.findViewById(R.id.page_container);
        View[] dots = {splash.findViewById(R.id.page1), splash.findViewById(R.id.page2), splash.findViewById(R.id.page3)};
        assertEquals(3, guide.getAdapter().getCount());
        // Returning to page 1 after page 2 checks that a dot is deselected as well as selected.
        for (int page : new int[]{0, 1, 2, 1}) {
            guide.setCurrentItem(page);
            // settle lets the page-change callbacks run before the dot colours are read.
            TestSupport.settle();
            for (int dot = 0; dot < 3; dot++) {
                assertEquals("page " + page + " dot " + dot, dot == page, isSelected(dots[dot]));
            }
        }
        // The entry button sits on the last page, so the pager is moved there first.
        guide.setCurrentItem(2);
        TestSupport.settle();
        guide.findViewById(R.id.entry).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondLaunchGoesStraightToMain() {
        // The first launch is finished so that only the second activity's started intent is
        // checked.
        launch().finish();
        Activity splash = launch();
        // No guide pager exists on the second launch.
        assertNull(splash.findViewById(R.id.page_container));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Using the manifest's launcher intent also checks that the splash screen is the launcher
        // activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private static boolean isSelected(View dot) {
        // A dot counts as selected only when its GradientDrawable's default colour is opaque white
        // 0xFFFFFFFF; any other colour, including translucent white, is unselected, and a
        // background of another type throws ClassCastException.
        int white = ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor();
        return white == 0xFFFFFFFF;
    }
}
