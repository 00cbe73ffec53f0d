/*
 * Checks main's shell on a fresh state. The pager holds the patient, workbench and doctor-centre
 * fragments, and the bottom navigation selects each tab and recolours the status-bar view tagged
 * "haha". Back moves the task to the background instead of finishing, and the two phone
 * permissions are requested only when not yet granted. The second test sets a pending tab in the
 * component's SelectionState while main is paused. It expects resume to apply the tab and reset
 * the state, so a later resume keeps whatever tab the user chose.
 */
package com.zd.yuyidoctor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.support.SelectionState;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.DoctorCenterFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientManagementFragment;
import com.zd.yuyidoctor.mvp.view.fragment.work.WorkbenchFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main shell with its three tabs, the bottom navigation, permissions, Back and a pending tab. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        TestSupport.fresh();
    }

    @Test
    public void mainShowsThreeTabsThatTheBottomNavigationSwitches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(R.id.vp_container);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The status-bar view is found by its tag under the decor view.
        View statusBar = main.getWindow().getDecorView().findViewWithTag("haha");
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) tabs.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof PatientManagementFragment);
        assertTrue(adapter.getItem(1) instanceof WorkbenchFragment);
        assertTrue(adapter.getItem(2) instanceof DoctorCenterFragment);
        // With neither permission granted, both are requested together in this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        int[] items = {R.id.navigation_consultation, R.id.navigation_health, R.id.navigation_aboutme};
        // Expected status-bar colour for each tab; the third differs slightly from the first two.
        int[] colors = {0xFF2A8CFF, 0xFF2A8CFF, 0xFF2893FF};
        // The order 2, 1, 0, 2 visits every tab and returns to one already left.
        for (int tab : new int[]{2, 1, 0, 2}) {
            navigation.findViewById(items[tab]).performClick();
            TestSupport.settle();
            assertEquals(tab, tabs.getCurrentItem());
            assertTrue(navigation.getMenu().getItem(tab).isChecked());
            assertEquals(colors[tab], ((ColorDrawable) statusBar.getBackground()).getColor());
        }

        main.onBackPressed();
        // Back only moves the task to the background; the activity does not finish.
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pendingTabIsAppliedOnResumeOnceAndGrantedPermissionsAreNotAskedAgain() {
        // Granted beforehand, so setup must skip the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager tabs = controller.get().findViewById(R.id.vp_container);
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        assertEquals(0, tabs.getCurrentItem());

        controller.pause();
        // The pending tab is set while paused, so it is read only at resume.
        SelectionState pending = YuyiDoctorApplication.getComponent().getAppSettings();
        pending.setEnabled(true);
        pending.setPosition(2);
        controller.resume();
        TestSupport.settle();
        assertEquals(2, tabs.getCurrentItem());
        // Applying it resets enabled to false and position to -1.
        assertFalse(pending.isEnabled());
        assertEquals(-1, pending.getPosition());

        tabs.setCurrentItem(1, false);
        // With no pending tab left, a pause and resume keeps tab 1.
        controller.pause().resume();
        assertEquals(1, tabs.getCurrentItem());
    }
}
