/*
 * Robolectric tests of the archive's generic module screens. The first test opens each of the
 * patient's other modules in turn. For each it checks the title, the first month and day rows, and
 * that the list has one row per record plus one per month, then goes back to the archive. The
 * second test replaces module 7's records with 17 readings over two months and scrolls to the end
 * twice. It checks that pages 2 and 3 are asked for and that later readings follow under the month
 * they belong to, with no repeated header.
 */
package com.zd.yuyidoctor.health;

import static com.zd.yuyidoctor.health.HealthScreens.format;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.PatientArchivesFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.HealthDataDetailFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubs.server.State;

/** The archive's other modules, each with its records by month, page after page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherModuleTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void fresh() {
        TestSupport.fresh();
    }

    @Test
    public void otherModulesOpenTheirRecords() {
        PatientArchivesActivity activity = HealthScreens.openArchive(HealthScreens.PATIENT);
        // One activity serves every module; the back press at the end returns to the archive list
        // that the next openFromArchive clicks in.
        for (State.Module module : HealthScreens.patient().otherModules) {
            List<State.ModuleVal> records = new ArrayList<>(module.records);
            // Newest first, as the list shows them.
            records.sort((a, b) -> Long.compare(b.time, a.time));
            HealthDataDetailFragment detail =
                    HealthScreens.openFromArchive(activity, module.name, HealthDataDetailFragment.class);
            // More than one row means the first month header has at least one record under it.
            TestSupport.waitFor(() -> HealthScreens.count(HealthScreens.list(detail)) > 1);
            // Only module 7 is captured, so one screenshot name is written.
            if (module.moduleId == 7) TestSupport.screenshot(activity, "other-module");
            assertEquals(module.name + "记录详情", activity.getSupportActionBar().getTitle().toString());
            List<String> rows = HealthScreens.rows(HealthScreens.list(detail));
            assertEquals(format("yyyy年MM月", records.get(0).time), rows.get(0));
            assertEquals(format("dd", records.get(0).time) + "日|" + format("HH:mm", records.get(0).time) + "|"
                    + records.get(0).val, rows.get(1));
            // One header per distinct month plus one row per record; for example, 5 records over 2
            // months give 7 rows.
            assertEquals(records.size() + months(records), rows.size());
            activity.onBackPressed();
            // Waits for the archive again before the next module is clicked in it.
            TestSupport.waitFor(() -> HealthScreens.top(activity) instanceof PatientArchivesFragment);
        }
    }

    @Test
    public void pagesFollowOnUnderTheirMonth() {
        // 12 readings on the first 12 days of last month, 5 on the first 5 of the month before: the second
        // page starts in the month the first page ends in
        State.Module temperature = module(7);
        // Clears the live records; this test then adds 17 readings to the same module.
        temperature.records.clear();
        // The 1st at 12:00. Minute 0 makes every row read 12:00; seconds are left but never
        // formatted.
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 12);
        month.set(Calendar.MINUTE, 0);
        List<String> expected = new ArrayList<>();
        // Each pair is {months to step, days to add}. The inner loop ends on the 1st, so each
        // month step lands on a valid day.
        for (int[] m : new int[][]{{-1, 12}, {-1, 5}}) {
            month.add(Calendar.MONTH, m[0]);
            expected.add(format("yyyy年MM月", month.getTimeInMillis() / 1000));
            for (int day = m[1]; day >= 1; day--) {
                month.set(Calendar.DAY_OF_MONTH, day);
                State.ModuleVal v = new State.ModuleVal();
                v.time = month.getTimeInMillis() / 1000;
                // For example, day 12 gives 36.12 and day 5 gives 36.5.
                v.val = "36." + day;
                temperature.records.add(v);
                // %02d pads the day, so day 5 is expected as 05日|12:00|36.5.
                expected.add(String.format(Locale.CHINA, "%02d日|12:00|36.%d", day, day));
            }
        }
        PatientArchivesActivity activity = HealthScreens.openArchive(HealthScreens.PATIENT);
        HealthDataDetailFragment detail =
                HealthScreens.openFromArchive(activity, temperature.name, HealthDataDetailFragment.class);
        RecyclerView list = HealthScreens.list(detail);
        // 11 rows: last month's header and ten of its readings, so its last two readings must come
        // with page 2.
        TestSupport.waitFor(() -> HealthScreens.count(list) == 11);

        // to the end of the list: the next page, then nothing more
        for (int page = 2; page <= 3; page++) {
            // Copies the loop variable so the lambda can capture it.
            int asked = page;
            // Laying out at row 0 first gives the list its current height before the scroll
            // distance is taken from it.
            HealthScreens.row(list, 0);
            // Scrolls far past any real length, to reach the last row.
            list.scrollBy(0, 100 * list.getHeight());
            // The request count equals the page number: page 1 on opening, then one more after
            // each scroll to the end.
            TestSupport.waitFor(() -> TestSupport.server().requests().stream()
                    .filter(e -> e.path.equals("docpatientmanage/healthrecorddetail")).count() == asked);
            TestSupport.settle();
        }
        // Page 3 is asked for, yet the full list below holds only the 17 readings from two pages.
        assertEquals("3", TestSupport.server().lastRequest("docpatientmanage/healthrecorddetail").fields.get("page"));
        // 19 rows: two month headers and 17 readings. The two readings from page 2 sit under last
        // month's header, not under a second one.
        assertEquals(expected, HealthScreens.rows(list));
    }

    /**
     * Throws if the patient has no module with that id.
     */
    private static State.Module module(int id) {
        for (State.Module m : HealthScreens.patient().otherModules) {
            if (m.moduleId == id) return m;
        }
        throw new IllegalStateException("no module " + id);
    }

    /**
     * yyyyMM gives one key per calendar month, so the set size is the number of month headers.
     */
    private static int months(List<State.ModuleVal> records) {
        java.util.Set<String> months = new java.util.HashSet<>();
        for (State.ModuleVal v : records) months.add(format("yyyyMM", v.time));
        return months.size();
    }
}
