/*
 * Robolectric tests that seed six blood sugar readings for patient 20001 and check the records
 * list, the before- and after-meal chart lines over month and week, and the detail of one unusual
 * reading with its 7-day chart. Expected rows and indexes are derived from the seeded readings,
 * and the shared helpers are imported from BloodPressureTest. Each test resets the stub state and
 * signs in before it runs.
 */
package com.zd.yuyidoctor.patient;

import static com.zd.yuyidoctor.patient.BloodPressureTest.chart;
import static com.zd.yuyidoctor.patient.BloodPressureTest.format;
import static com.zd.yuyidoctor.patient.BloodPressureTest.text;
import static com.zd.yuyidoctor.patient.BloodPressureTest.values;
import static com.zd.yuyidoctor.patient.BloodPressureTest.xIndexes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.BloodSugarDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodsugar.BloodSugarRecordsFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubs.server.State;

/** A patient's blood sugar records, the before/after-meal chart, and a day's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
public class BloodSugarTest {
    /**
     * Runs once before the class's tests so the stub server exists for setUp and for lastRequest.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        // Reset comes first so that the sign-in survives into the test.
        TestSupport.fresh();
        TestSupport.signIn();
    }

    @Test
    public void recordsMealChartAndADaysDetail() {
        // The live list in the server state; clearing it makes these six readings the only ones
        // shown.
        List<State.Bs> records = Screens.patient("20001").bloodSugar;
        records.clear();
        // Arguments are sid, days ago, type (1 before a meal, 2 after, as the row text below
        // shows), value and isHand. The 45-day-old reading always falls in an earlier month.
        records.add(bs("43001", 0, 1, 5.2, 1));
        records.add(bs("43002", 1, 2, 9.1, 0));
        records.add(bs("43003", 3, 1, 6.5, 1));
        records.add(bs("43004", 5, 1, 5.6, 1));
        records.add(bs("43005", 10, 2, 7.4, 1));
        records.add(bs("43006", 45, 1, 5.3, 1));
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        RecyclerView archiveList = Screens.list(archive);
        Screens.tapRow(archiveList, Screens.rowOf(archiveList, "血糖"));
        assertTrue(Screens.top(archive) instanceof BloodSugarRecordsFragment);
        RecyclerView list = Screens.list(archive);
        TestSupport.waitFor(() -> list.getAdapter() != null && chart(Screens.row(list, 0)).getData() != null);

        // each reading under its month, before or after a meal, red when unusual
        List<String> rows = Screens.rows(list);
        for (State.Bs r : records) {
            // For the first reading this gives "dd日 08:00|餐前 5.2mmol/L". Matching is by prefix
            // anywhere in the list, because month heads sit between readings.
            String shown = format("dd日 HH:mm", r.time) + "|" + (r.type == 1 ? "餐前 " : "餐后 ") + r.val + "mmol/L";
            assertTrue(shown + " in " + rows, rows.stream().anyMatch(row -> row.startsWith(shown)));
        }
        // Row 1 is the head of the newest reading's month; row 0 is the chart.
        assertTrue(rows.get(1), rows.get(1).startsWith(format("yyyy年MM月", records.get(0).time) + "|共"));
        View afterMeal = Screens.row(list, rowStarting(rows, format("dd日 HH:mm", records.get(1).time)));
        // The 9.1 after-meal reading must be red, and the 5.2 before-meal reading blue.
        assertEquals(Color.parseColor("#FFF54336"), ((TextView) afterMeal.findViewById(R.id.tv_blood_sugar_value)).getCurrentTextColor());
        View beforeMeal = Screens.row(list, rowStarting(rows, format("dd日 HH:mm", records.get(0).time)));
        assertEquals(Color.parseColor("#FF1FA5FA"), ((TextView) beforeMeal.findViewById(R.id.tv_blood_sugar_value)).getCurrentTextColor());

        // the chart: before-meal and after-meal lines over the last 30 days
        View chartRow = Screens.row(list, 0);
        LineData month = chart(chartRow).getData();
        // Today is index 29, so before-meal readings 5, 3 and 0 days old sit at 24, 26 and 29, and
        // after-meal readings 10 and 1 days old at 19 and 28.
        assertEquals(31, month.getXValCount());
        assertEquals(Arrays.asList(29 - 5, 29 - 3, 29), xIndexes(month.getDataSets().get(0)));
        assertEquals(Arrays.asList(29 - 10, 29 - 1), xIndexes(month.getDataSets().get(1)));
        TestSupport.screenshot(archive, "blood-sugar-records");
        chartRow.findViewById(R.id.tv_week).performClick();
        LineData week = chart(chartRow).getData();
        assertEquals(8, week.getXValCount());
        List<Integer> beforeWeek = new ArrayList<>();
        // Only before-meal readings in the current month appear in the week, at 6 - d; each one's
        // day is derived from today's 08:00 minus d days.
        for (int d : new int[]{5, 3, 0}) if (inThisMonth(records.get(0).time - 86400L * d)) beforeWeek.add(6 - d);
        assertEquals(beforeWeek, xIndexes(week.getDataSets().get(0)));

        // the detail of the unusual before-meal reading, with that meal's 7 days up to it
        State.Bs unusual = records.get(2);
        // Rows are located by their time prefix; this is the 6.5 before-meal reading from 3 days
        // ago.
        Screens.tapRow(list, rowStarting(rows, format("dd日 HH:mm", unusual.time)));
        TestSupport.waitFor(() -> Screens.top(archive) instanceof BloodSugarDetailFragment);
        // The detail request carries the tapped reading's sid.
        assertEquals(unusual.sid, TestSupport.server().lastRequest("docpatientmanage/bloodsugardetail").fields.get("sid"));
        View detail = Screens.top(archive).getView();
        assertEquals("6.5", text(detail, R.id.tv_value));
        assertEquals("餐前血糖", text(detail, R.id.tv_result_type));
        assertEquals(format("yyyy / MM / dd", unusual.time), text(detail, R.id.tv_day));
        LineDataSet day = ((LineChart) detail.findViewById(R.id.blood_pressure_chart)).getData().getDataSets().get(0);
        // Only before-meal readings in the 7 days up to the tapped day: the 5.6 from two days
        // earlier at 5 and the tapped 6.5 at 7. Today's reading falls after the window.
        assertEquals(Arrays.asList(5, 7), xIndexes(day));
        assertEquals(Arrays.asList(5.6f, 6.5f), values(day));
        // Only the unusual 6.5 point is drawn red.
        assertNotEquals(Color.RED, day.getCircleColor(0));
        assertEquals(Color.RED, day.getCircleColor(1));
        TestSupport.screenshot(archive, "blood-sugar-detail");
    }

    private static int rowStarting(List<String> rows, String start) {
        // Returns the first row with the given prefix and fails the test, listing all rows, if
        // none matches.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(start)) return i;
        throw new AssertionError(start + " in " + rows);
    }

    private static boolean inThisMonth(long seconds) {
        // Compares year and month in the default time zone, matching format.
        return format("yyyyMM", seconds).equals(format("yyyyMM", System.currentTimeMillis() / 1000L));
    }

    /** A reading at 08:00, this many days ago. */
    private static State.Bs bs(String sid, int daysAgo, int type, double val, int isHand) {
        // Sets 08:00 and then steps back the given number of days; milliseconds are dropped by the
        // division.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        State.Bs r = new State.Bs();
        r.sid = sid;
        r.time = c.getTimeInMillis() / 1000L;
        r.type = type;
        r.val = val;
        r.isHand = isHand;
        return r;
    }
}
