/*
 * Robolectric tests of MainActivity's patient-management tab. Page 0 of the pager lists served
 * patients and page 1 signed patients. A row opens PatientArchivesActivity with the patient id and
 * a type (1 from page 0, 2 from page 1), and the add button leads to a screen that loads a QR
 * image. MessageUpdate broadcasts raise red-dot counts on the tab headers. Each test signs in,
 * starts MainActivity through Screens.startMain and waits until both pages show known names before
 * acting; page and dot locate views by position.
 */
package com.zd.yuyidoctor.work;

import static com.zd.yuyidoctor.work.Screens.MESSAGE_UPDATE;
import static com.zd.yuyidoctor.work.Screens.pull;
import static com.zd.yuyidoctor.work.Screens.rows;
import static com.zd.yuyidoctor.work.Screens.startMain;
import static com.zd.yuyidoctor.work.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.patient.AppendPatientActivity;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.widget.RedDotView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import android.support.design.widget.TabLayout;

/** The patient-management tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatientManagementTest {
    @BeforeClass
    public static void startServer() {
        // Called only to start the server once for the class.
        TestSupport.server();
    }

    @Before
    public void fresh() {
        // JUnit runs this before each test method.
        TestSupport.fresh();
    }

    @Test
    public void listsServedAndSignedPatientsAndOpensArchiveAndQrPage() {
        TestSupport.signIn();
        MainActivity main = startMain();
        ViewPager pages = main.findViewById(R.id.patient_container_vp);
        // The two pages load independently, so the wait needs a known name on each.
        TestSupport.waitFor(() -> texts(page(pages, 0)).contains("刘洋") && texts(page(pages, 1)).contains("王芳"));
        TestSupport.screenshot(main, "patient-management");

        // The served page holds a single row in the default server state.
        assertEquals(1, rows(page(pages, 0)).getChildCount());
        List<String> signed = texts(page(pages, 1));
        assertTrue(signed.toString(), signed.containsAll(java.util.Arrays.asList("张伟", "王芳", "孕28周，注意血糖", "陈静")));
        // The first load of the served list asks for page "1".
        assertEquals("1", TestSupport.server().lastRequest("docpatientmanage/servicepatient").fields.get("page"));

        // Row 1 of the signed page belongs to patient 20001 and opens the archive with type 2.
        rows(page(pages, 1)).getChildAt(1).performClick();
        Intent archive = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientArchivesActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals("20001", archive.getStringExtra("patientId"));
        // A default of 0 means a missing extra fails the check instead of matching.
        assertEquals(2, archive.getIntExtra("type", 0));

        rows(page(pages, 0)).getChildAt(0).performClick();
        archive = shadowOf(main).getNextStartedActivity();
        assertEquals("20003", archive.getStringExtra("patientId"));
        assertEquals(1, archive.getIntExtra("type", 0));

        main.findViewById(R.id.append_patient).performClick();
        Intent append = shadowOf(main).getNextStartedActivity();
        assertEquals(AppendPatientActivity.class.getName(), append.getComponent().getClassName());
        // The QR screen is built from the captured intent so that it receives the same extras the
        // app sent.
        AppendPatientActivity qr = Robolectric.buildActivity(AppendPatientActivity.class, append).setup().get();
        ImageView code = qr.findViewById(R.id.qrcode);
        // The QR image is filled in asynchronously after setup.
        TestSupport.waitFor(() -> code.getDrawable() != null);
    }

    /** MessageUpdate 1 and 0 count up the signed and served dots; a list that loads clears its own dot. */
    @Test
    public void redDotsCountPushesAndClearWhenTheListLoads() throws Exception {
        TestSupport.signIn();
        MainActivity main = startMain();
        ViewPager pages = main.findViewById(R.id.patient_container_vp);
        TestSupport.waitFor(() -> texts(page(pages, 0)).contains("刘洋") && texts(page(pages, 1)).contains("王芳"));
        TabLayout tabs = main.findViewById(R.id.patient_tab);

        // Two type-1 pushes and one type-0 push give the signed dot 2 and the served dot 1. Type 9
        // changes neither count.
        main.sendBroadcast(new Intent(MESSAGE_UPDATE).putExtra("messageType", 1));
        main.sendBroadcast(new Intent(MESSAGE_UPDATE).putExtra("messageType", 1));
        main.sendBroadcast(new Intent(MESSAGE_UPDATE).putExtra("messageType", 0));
        main.sendBroadcast(new Intent(MESSAGE_UPDATE).putExtra("messageType", 9));
        // Lets the broadcasts reach their receiver before the dots are read.
        TestSupport.settle();
        RedDotView served = dot(tabs, 0);
        RedDotView signed = dot(tabs, 1);
        assertEquals(1, served.getValue());
        assertEquals(2, signed.getValue());
        assertEquals(View.VISIBLE, signed.getVisibility());

        // Only the signed list is refreshed, so only its dot is expected to reset.
        pull((SwipeRefreshLayout) page(pages, 1));
        TestSupport.waitFor(() -> signed.getValue() == 0);
        assertEquals(View.GONE, signed.getVisibility());
        assertEquals(1, served.getValue());
        // The reloaded signed list holds three patients.
        assertEquals(3, rows(page(pages, 1)).getAdapter().getItemCount());
    }

    /** Once the screen is recreated, a push still counts on the tab the pager restored and shows. */
    @Test
    public void redDotsCountOnTheRestoredTabsAfterTheScreenIsRecreated() {
        TestSupport.signIn();
        // The controller is kept so the same activity can be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View first = controller.get().findViewById(R.id.vp_container);
        // The whole first instance is waited on, including a follow-up label from the workbench,
        // so recreation starts from a fully loaded screen.
        TestSupport.waitFor(() -> texts(first).containsAll(java.util.Arrays.asList("刘洋", "王芳", "陈静", "本月 (2/6)")));
        // recreate() destroys the activity and builds a new one from its saved state, so the pager
        // and its pages are restored instead of freshly added.
        MainActivity main = controller.recreate().get();
        ViewPager pages = main.findViewById(R.id.patient_container_vp);
        TestSupport.waitFor(() -> texts(page(pages, 1)).contains("王芳"));

        main.sendBroadcast(new Intent(MESSAGE_UPDATE).putExtra("messageType", 1));
        TestSupport.settle();
        // One type-1 push after recreation shows as 1 on the restored signed tab.
        assertEquals(1, dot(main.findViewById(R.id.patient_tab), 1).getValue());
    }

    private static RedDotView dot(TabLayout tabs, int pos) {
        // Fails with a NullPointerException if the tab has no custom view.
        return tabs.getTabAt(pos).getCustomView().findViewById(R.id.dot);
    }

    /** The pager's page at a position: pages are added in the order the pager builds them, 0 first. */
    private static View page(ViewPager pager, int position) {
        return pager.getChildAt(position);
    }
}
