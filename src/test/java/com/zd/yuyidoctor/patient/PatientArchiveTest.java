/*
 * Robolectric tests of the patient archive screen, opened with a member id and an archive type.
 * They cover the header and module rows, each entry opening its own fragment and returning on
 * back, editing the remark and the result handed back, follow-up calls (once per screen, a refused
 * call, the daily call for type 1), red values for unusual modules, and the health plan detail.
 * Expected values come from the stub server's state, and request fields are checked through
 * lastRequest.
 */
package com.zd.yuyidoctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientArchivesFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HealthDataDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HealthPlanFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.BloodPressureRecordsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.BloodSugarRecordsFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart.FetalHeartHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.report.MedicalReportHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports.SportsRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.step.StepRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.weight.WeightRecordHistoryFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import stubs.server.FakeServer;
import stubs.server.State;

/** The patient archive (header, remark, follow-up call, modules, each entry's screen) and a health plan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
public class PatientArchiveTest {
    /**
     * "#F54336" has no alpha and parses as opaque, so it equals the "#FFF54336" used elsewhere.
     */
    private static final int RED = Color.parseColor("#F54336");

    /**
     * Runs once before the class's tests so the stub server exists for setUp and for lastRequest.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        // Reset comes before sign-in, so the sign-in is not wiped.
        TestSupport.fresh();
        TestSupport.signIn();
    }

    @Test
    public void archiveShowsThePatientAndEachEntryOpensItsScreen() {
        State.Patient patient = Screens.patient("20001");
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        RecyclerView list = Screens.list(archive);
        // The archive request carries both arguments given to openArchive.
        assertEquals("20001", TestSupport.server().lastRequest("docpatientmanage/patientfiles").fields.get("member_id"));
        assertEquals("2", TestSupport.server().lastRequest("docpatientmanage/patientfiles").fields.get("type"));

        String header = Screens.texts(Screens.row(list, 0));
        // Row 0 is the header with nickname, age followed by 岁, and remark.
        assertTrue(header, header.contains(patient.nickname) && header.contains(patient.age + "岁") && header.contains(patient.remark));
        // The 健康计划 row's second text is the first plan's name.
        assertEquals(patient.healthPlans.get(0).name, Screens.secondText(Screens.row(list, Screens.rowOf(list, "健康计划"))));
        State.Bp latest = patient.bloodPressure.get(0);
        // The latest reading is found by time, since the state list's order is not assumed.
        for (State.Bp r : patient.bloodPressure) if (r.time > latest.time) latest = r;
        assertEquals(latest.high + "/" + latest.low + "mmHg", Screens.secondText(Screens.row(list, Screens.rowOf(list, "血压"))));
        TestSupport.screenshot(archive, "patient-archive");

        // Insertion order fixes the order of taps; the last key is whatever the first extra module
        // is named.
        Map<String, Class<? extends Fragment>> entries = new LinkedHashMap<>();
        entries.put("健康计划", HealthPlanFragment.class);
        entries.put("血压", BloodPressureRecordsFragment.class);
        entries.put("血糖", BloodSugarRecordsFragment.class);
        entries.put("胎心率", FetalHeartHistoryFragment.class);
        entries.put("饮食记录", DietRecordHistoryFragment.class);
        entries.put("步数记录", StepRecordHistoryFragment.class);
        entries.put("体重记录", WeightRecordHistoryFragment.class);
        entries.put("运动训练", SportsRecordHistoryFragment.class);
        entries.put("体检记录", MedicalReportHistoryFragment.class);
        entries.put(patient.otherModules.get(0).name, HealthDataDetailFragment.class);
        for (Map.Entry<String, Class<? extends Fragment>> entry : entries.entrySet()) {
            Screens.tapRow(list, Screens.rowOf(list, entry.getKey()));
            Fragment opened = Screens.top(archive);
            assertEquals(entry.getKey(), entry.getValue(), opened.getClass());
            // Every entry fragment receives the archive's member id as its patientId argument.
            assertEquals("20001", opened.getArguments().getString("patientId"));
            assertTrue(title(archive), title(archive).startsWith(entry.getKey()));
            // Back must pop to the archive fragment before the next entry is tapped, otherwise
            // rowOf would search the wrong list.
            archive.onBackPressed();
            assertTrue(Screens.top(archive) instanceof PatientArchivesFragment);
        }
        // With only the archive fragment left, back finishes the activity.
        archive.onBackPressed();
        assertTrue(archive.isFinishing());
    }

    @Test
    public void editedRemarkIsSavedAndHandedBackToTheRow() {
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        RecyclerView list = Screens.list(archive);
        // The header's type view opens the remark dialog.
        Screens.row(list, 0).findViewById(R.id.type).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Surrounding spaces are typed on purpose; the saved remark and the row are expected
        // trimmed.
        Screens.find(dialog.getWindow().getDecorView(), EditText.class).setText("  血糖偏高，每周复查  ");
        clickText(dialog.getWindow().getDecorView(), "修改");
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("血糖偏高，每周复查", Screens.patient("20001").remark);
        assertTrue(Screens.texts(Screens.row(list, 0)).contains("血糖偏高，每周复查"));
        // The edit is also returned as the activity result: position 3, the trimmed remark and the
        // archive type 2.
        assertEquals(Activity.RESULT_OK, shadowOf(archive).getResultCode());
        Intent back = shadowOf(archive).getResultIntent();
        assertEquals(3, back.getIntExtra("position", -1));
        assertEquals("血糖偏高，每周复查", back.getStringExtra("remark"));
        assertEquals(2, back.getIntExtra("type", -1));
    }

    @Test
    public void followUpCallIsAskedOncePerScreenAndStartsTheCallListener() {
        // Baseline taken before the call, so the check below only needs exactly one more
        // follow-up.
        int followUps = TestSupport.server().state().followups.size();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        View followUp = Screens.row(Screens.list(archive), 1).findViewById(R.id.follow_up);
        followUp.performClick();
        TestSupport.waitFor(() -> TestSupport.server().lastRequest("docpatientmanage/healthplanvoice") != null);
        TestSupport.waitFor(() -> "拨打成功,请耐心等待患者接听~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20001", TestSupport.server().lastRequest("docpatientmanage/healthplanvoice").fields.get("member_id"));
        assertEquals(followUps + 1, TestSupport.server().state().followups.size());
        // A successful call must register a phone-state listener on the shadow TelephonyManager.
        assertNotNull("the call listener was not started", shadowOf(phone).getListener());

        followUp.performClick();
        TestSupport.settle();
        // A second tap on the same screen is refused locally; the request count stays at 1.
        assertEquals("您已随访过一次,不能连续多次随访!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Screens.requestCount("docpatientmanage/healthplanvoice"));

        // an archive of type 1 (a served patient) has no health plans and asks for a daily follow-up
        PatientArchivesActivity served = Screens.openArchive("20003", 1);
        assertFalse(Screens.rows(Screens.list(served)).toString().contains("健康计划"));
        // Row 1 of the type 1 archive also holds the follow-up button, but it posts to dailyvoice.
        Screens.row(Screens.list(served), 1).findViewById(R.id.follow_up).performClick();
        TestSupport.waitFor(() -> TestSupport.server().lastRequest("docpatientmanage/dailyvoice") != null);
        assertEquals("20003", TestSupport.server().lastRequest("docpatientmanage/dailyvoice").fields.get("member_id"));
        assertEquals(1, Screens.requestCount("docpatientmanage/dailyvoice"));
    }

    @Test
    public void refusedFollowUpMayBeAskedAgain() {
        // Every plan's hadfollow is raised to totalfollow, and the call is expected to be refused
        // with the server's own msg as the toast.
        for (State.HealthPlan plan : Screens.patient("20001").healthPlans) plan.hadfollow = plan.totalfollow;
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        View followUp = Screens.row(Screens.list(archive), 1).findViewById(R.id.follow_up);
        followUp.performClick();
        TestSupport.waitFor(() -> TestSupport.server().lastRequest("docpatientmanage/healthplanvoice") != null);
        FakeServer.Exchange refused = TestSupport.server().lastRequest("docpatientmanage/healthplanvoice");
        TestSupport.waitFor(() -> refused.msg.equals(ShadowToast.getTextOfLatestToast()));

        followUp.performClick();
        // After a refusal the once-per-screen guard must not block a second request.
        TestSupport.waitFor(() -> Screens.requestCount("docpatientmanage/healthplanvoice") == 2);
    }

    @Test
    public void unusualModuleValuesAreRed() {
        State.Patient patient = Screens.patient("20001");
        // now - 60 makes the added records newer than any seeded ones, so the rows show them.
        long now = System.currentTimeMillis() / 1000L;
        State.Bp high = new State.Bp();
        high.bid = "49999";
        high.time = now - 60;
        high.high = 165;
        high.low = 100;
        high.pulse = "90";
        // 165/100 becomes the latest reading and must be shown red.
        patient.bloodPressure.add(high);
        State.ModuleVal fever = new State.ModuleVal();
        fever.time = now - 60;
        fever.val = "38.6";
        // unusual = 1 marks the value, and the temperature row must show it red with its unit
        // appended.
        fever.unusual = 1;
        State.Module temperature = patient.otherModules.get(0);
        temperature.records.add(fever);
        State.Module normalModule = patient.otherModules.get(1);

        RecyclerView list = Screens.list(Screens.openArchive("20001", 2));
        View bp = Screens.row(list, Screens.rowOf(list, "血压"));
        assertEquals("165/100mmHg", Screens.secondText(bp));
        assertEquals(RED, Screens.secondColor(bp));
        // A normal 血糖 value is expected blue, and a module without an unusual value grey.
        assertEquals(Color.parseColor("#4A90E2"), Screens.secondColor(Screens.row(list, Screens.rowOf(list, "血糖"))));
        View other = Screens.row(list, Screens.rowOf(list, temperature.name));
        assertEquals("38.6" + temperature.unit, Screens.secondText(other));
        assertEquals(RED, Screens.secondColor(other));
        assertEquals(Color.parseColor("#9B9B9B"), Screens.secondColor(Screens.row(list, Screens.rowOf(list, normalModule.name))));
    }

    /** A health plan. */
    @Test
    public void healthPlanDetailShowsThePlan() {
        State.HealthPlan plan = Screens.patient("20001").healthPlans.get(0);
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        RecyclerView list = Screens.list(archive);
        Screens.tapRow(list, Screens.rowOf(list, "健康计划"));
        TestSupport.waitFor(() -> TestSupport.server().lastRequest("docpatientmanage/healthplandetail") != null);
        // The detail request carries the plan's id as health_plan_id.
        assertEquals(plan.id, TestSupport.server().lastRequest("docpatientmanage/healthplandetail").fields.get("health_plan_id"));
        View screen = Screens.top(archive).getView();
        // Waits until the name row is bound, since the detail loads asynchronously.
        TestSupport.waitFor(() -> Screens.secondText(screen.findViewById(R.id.name)) != null);

        assertEquals("健康计划详情", title(archive));
        assertEquals(plan.name, Screens.secondText(screen.findViewById(R.id.name)));
        // Progress is hadfollow/totalfollow, frequency 每月N次 and duration N个月.
        assertEquals(plan.hadfollow + "/" + plan.totalfollow, Screens.secondText(screen.findViewById(R.id.progress)));
        assertEquals("每月" + plan.accessFrequency + "次", Screens.secondText(screen.findViewById(R.id.freq)));
        assertEquals(plan.serviceTime + "个月", Screens.secondText(screen.findViewById(R.id.duration)));
        // expiration is in seconds and is shown as yyyy-MM-dd in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(plan.expiration * 1000L)),
                Screens.secondText(screen.findViewById(R.id.end_time)));
        TestSupport.screenshot(archive, "health-plan");
    }

    private static String title(Activity activity) {
        // A missing title becomes "", so the startsWith and equals checks fail by assertion
        // instead of throwing.
        CharSequence title = ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle();
        return title == null ? "" : title.toString();
    }

    private static void clickText(View root, String text) {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        // Collects views containing the text, case-insensitively; the loop then keeps only an
        // exact TextView match and taps the first one found.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        // Fails the test when no view shows exactly that text.
        throw new AssertionError("nothing shows " + text);
    }
}
