/*
 * Robolectric UI tests that seed blood pressure readings for patient 20001 in the stub server's
 * state, then open the archive's 血压 entry and check the records list, the month and week chart and
 * a day's detail against values recomputed from those same readings. Readings are seeded newest
 * first, and expected rows and chart indexes are derived from them, so they hold on any date.
 * Times are Unix seconds throughout and are turned into milliseconds only inside format. The
 * static helpers at the bottom are package-visible and are imported by the blood sugar and fetal
 * heart tests.
 */
package com.zd.yuyidoctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.BloodPressureDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.bloodpressure.BloodPressureRecordsFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.State;

/** A patient's blood pressure by month, the month/week chart, and a day's detail with its 7-day chart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
public class BloodPressureTest {
    /**
     * Expected text colours of a reading's value in the list: red for an unusual reading, blue
     * otherwise; both carry a full FF alpha so they equal getCurrentTextColor().
     */
    private static final int RED_TEXT = Color.parseColor("#FFF54336");
    private static final int BLUE_TEXT = Color.parseColor("#FF1FA5FA");

    /**
     * Runs once before any test in the class, so the stub server exists before setUp; the same
     * server is queried later through lastRequest.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        // Resets first and only then signs in, so the sign-in is made against the reset state
        // rather than being wiped by it.
        TestSupport.fresh();
        TestSupport.signIn();
    }

    @Test
    public void recordsByMonthChartsAndADaysDetail() {
        // This is the live list in the server state, so clearing and refilling it changes what the
        // records screen loads; entries are added newest first.
        List<State.Bp> records = Screens.patient("20001").bloodPressure;
        records.clear();
        // Arguments are bid, time, systolic, diastolic and isHand. The 40-day-old reading always
        // falls in an earlier month than today, because no month is longer than 31 days, so at
        // least two month heads appear.
        records.add(bp("41001", daysAgo(0), 132, 84, 0));
        records.add(bp("41002", daysAgo(2), 150, 95, 1));
        records.add(bp("41003", daysAgo(5), 118, 76, 1));
        records.add(bp("41004", daysAgo(12), 125, 80, 0));
        records.add(bp("41005", daysAgo(40), 121, 79, 1));
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        RecyclerView archiveList = Screens.list(archive);
        Screens.tapRow(archiveList, Screens.rowOf(archiveList, "血压"));
        assertTrue(Screens.top(archive) instanceof BloodPressureRecordsFragment);
        RecyclerView list = Screens.list(archive);
        // Records load asynchronously; row 0 holds the chart, so its data being non-null shows the
        // screen has bound the response.
        TestSupport.waitFor(() -> list.getAdapter() != null && chart(Screens.row(list, 0)).getData() != null);

        // the rows: one head per month, then that month's readings, newest first
        List<String> expected = new ArrayList<>();
        // Holds the month of the current group; because records are newest first, a head row is
        // emitted each time this string changes.
        String month = null;
        for (State.Bp r : records) {
            String m = format("yyyy年MM月", r.time);
            if (!m.equals(month)) {
                month = m;
                int count = 0;
                int unusual = 0;
                for (State.Bp o : records) {
                    if (format("yyyy年MM月", o.time).equals(m)) {
                        count++;
                        // In this seed only the 150/95 reading is unusual, so the count keys on
                        // that value rather than on a threshold.
                        if (o.high == 150) unusual++;
                    }
                }
                // When today's, 2-, 5- and 12-day-old readings share a month, this yields
                // "yyyy年MM月|共4次测量|共1次异常".
                expected.add(m + "|共" + count + "次测量|共" + unusual + "次异常");
            }
            // Pulse is 60 + 132 % 30 = 72, so the first reading gives "dd日 08:00|132/84 mmHg|72
            // bpm|手动"; only isHand 0 adds 手动.
            expected.add(format("dd日 HH:mm", r.time) + "|" + r.high + "/" + r.low + " mmHg|" + r.pulse + " bpm"
                    + (r.isHand == 0 ? "|手动" : ""));
        }
        List<String> rows = Screens.rows(list);
        // Row 0 is the chart row, which has no counterpart in expected, so comparison starts at
        // row 1.
        assertEquals(expected, rows.subList(1, rows.size()));

        // the month chart: the last 30 days, one point per day with a reading
        View chartRow = Screens.row(list, 0);
        LineData monthData = chart(chartRow).getData();
        // Today sits at index 29, so a reading d days old is at 29 - d, and the 40-day-old reading
        // is absent. Both data sets are expected at the same indexes, listed oldest first.
        assertEquals(31, monthData.getXValCount());
        assertEquals(2, monthData.getDataSetCount());
        assertEquals(Arrays.asList(29 - 12, 29 - 5, 29 - 2, 29), xIndexes(monthData.getDataSets().get(0)));
        assertEquals(Arrays.asList(29 - 12, 29 - 5, 29 - 2, 29), xIndexes(monthData.getDataSets().get(1)));
        Calendar labelDay = Calendar.getInstance();
        labelDay.add(Calendar.DAY_OF_MONTH, -24);
        // The label is expected to name the month of the day 24 days before today.
        assertEquals((labelDay.get(Calendar.MONTH) + 1) + "月", ((TextView) chartRow.findViewById(R.id.month)).getText().toString());
        TestSupport.screenshot(archive, "blood-pressure-records");

        // the week chart: the last 7 days of this month
        chartRow.findViewById(R.id.tv_week).performClick();
        // The week view has 8 x values with today at 6, so a reading d days old is at 6 - d, but
        // only readings within the current month are kept. For example, on the 3rd of a month the
        // 5-day-old reading is dropped, leaving [4, 6].
        LineData weekData = chart(chartRow).getData();
        assertEquals(8, weekData.getXValCount());
        List<Integer> week = new ArrayList<>();
        for (int d : new int[]{5, 2, 0}) if (inThisMonth(daysAgo(d))) week.add(6 - d);
        assertEquals(week, xIndexes(weekData.getDataSets().get(0)));
        // Switching back must restore the 31-value month chart built from the same records.
        chartRow.findViewById(R.id.tv_month).performClick();
        assertEquals(31, chart(chartRow).getData().getXValCount());

        // a day's detail, with the 7 days up to it
        State.Bp high = records.get(1);
        // Adds 1 because expected has no chart row.
        Screens.tapRow(list, 1 + rowOfReading(expected, high));
        TestSupport.waitFor(() -> Screens.top(archive) instanceof BloodPressureDetailFragment);
        // The detail request must carry the tapped reading's bid.
        assertEquals(high.bid, TestSupport.server().lastRequest("docpatientmanage/bloodpressuredetail").fields.get("bid"));
        View detail = Screens.top(archive).getView();
        assertEquals("150", text(detail, R.id.tv_shrink));
        assertEquals("95", text(detail, R.id.tv_diastole));
        assertEquals(high.pulse, text(detail, R.id.tv_heartRate));
        assertEquals(format("yyyy / MM / dd", high.time), text(detail, R.id.tv_day));
        assertEquals(format("HH:mm", high.time), text(detail, R.id.tv_time));
        LineData dayData = ((LineChart) detail.findViewById(R.id.blood_pressure_chart)).getData();
        assertEquals(8, dayData.getXValCount());
        // The detail chart covers the 7 days up to the tapped day, with that day at 7. The
        // 5-day-old reading is 3 days earlier (index 4), while today's reading falls after the
        // window and the 12-day-old one before it.
        assertEquals(Arrays.asList(4, 7), xIndexes(dayData.getDataSets().get(0)));
        assertEquals(Arrays.asList(118f, 150f), values(dayData.getDataSets().get(0)));
        assertEquals(Arrays.asList(76f, 95f), values(dayData.getDataSets().get(1)));
        TestSupport.screenshot(archive, "blood-pressure-detail");
    }

    @Test
    public void unusualReadingsAreRedInTheListAndTheDayChart() {
        List<State.Bp> records = Screens.patient("20001").bloodPressure;
        records.clear();
        // Two readings on the same day: 150/95 at 08:00 and 118/76 an hour earlier.
        records.add(bp("41101", daysAgo(0), 150, 95, 1));
        records.add(bp("41102", daysAgo(0) - 3600, 118, 76, 1));
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        RecyclerView archiveList = Screens.list(archive);
        Screens.tapRow(archiveList, Screens.rowOf(archiveList, "血压"));
        RecyclerView list = Screens.list(archive);
        // 4 items are the chart row, one month head and the two readings; the newer 150/95 is at
        // row 2.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        View unusual = Screens.row(list, 2);
        assertEquals(RED_TEXT, ((TextView) unusual.findViewById(R.id.tv_blood_pressure_value)).getCurrentTextColor());
        assertEquals(RED_TEXT, ((TextView) unusual.findViewById(R.id.tv_time)).getCurrentTextColor());
        assertEquals(BLUE_TEXT, ((TextView) Screens.row(list, 3).findViewById(R.id.tv_blood_pressure_value)).getCurrentTextColor());
        // The month head counts one unusual reading out of the two.
        assertTrue(Screens.texts(Screens.row(list, 1)).endsWith("共1次异常"));

        Screens.tapRow(list, 2);
        TestSupport.waitFor(() -> Screens.top(archive) instanceof BloodPressureDetailFragment);
        LineData day = ((LineChart) Screens.top(archive).getView().findViewById(R.id.blood_pressure_chart)).getData();
        // one point a day: the day's last reading in the table (150/95) stands for it
        LineDataSet highs = day.getDataSets().get(0);
        LineDataSet lows = day.getDataSets().get(1);
        // The last entry of both the systolic and the diastolic set stands for today and must be
        // drawn red.
        assertEquals(Color.RED, highs.getCircleColor(highs.getEntryCount() - 1));
        assertEquals(Color.RED, lows.getCircleColor(lows.getEntryCount() - 1));
    }

    @Test
    public void aMonthSplitOverTwoPagesStaysOneGroup() {
        // Fourteen readings on days 1 to 14 of last month at 08:00, with systolic 110 + day (111
        // to 124). They are seeded oldest first, yet the list is expected newest first.
        List<State.Bp> records = Screens.patient("20001").bloodPressure;
        records.clear();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        for (int day = 1; day <= 14; day++) {
            lastMonth.set(Calendar.DAY_OF_MONTH, day);
            lastMonth.set(Calendar.HOUR_OF_DAY, 8);
            lastMonth.set(Calendar.MINUTE, 0);
            // bid becomes "42001" up to "420014".
            records.add(bp("4200" + day, lastMonth.getTimeInMillis() / 1000L, 110 + day, 70, 1));
        }
        PatientArchivesActivity archive = Screens.openArchive("20001", 2);
        RecyclerView archiveList = Screens.list(archive);
        Screens.tapRow(archiveList, Screens.rowOf(archiveList, "血压"));
        RecyclerView list = Screens.list(archive);
        // 12 items are the chart row, the head and ten readings, so the month is cut across pages.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);

        Screens.pullUp(list);
        // After one pull-up, 16 = 2 + 14: all readings are loaded and still share a single head.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 16);
        List<String> rows = Screens.rows(list);
        assertEquals(format("yyyy年MM月", records.get(0).time) + "|共14次测量|共0次异常", rows.get(1));
        for (int i = 0; i < 14; i++) {
            // Row 2 + i is day 14 - i; for i = 0 that is "14日" with "124/70 mmHg".
            assertTrue(rows.get(2 + i), rows.get(2 + i).startsWith(String.format(Locale.ROOT, "%02d日", 14 - i)));
            assertTrue(rows.get(2 + i), rows.get(2 + i).contains((124 - i) + "/70 mmHg"));
        }

        Screens.pullUp(list);
        TestSupport.waitFor(() -> Screens.requestCount("docpatientmanage/bloodpressurerecord") == 3);
        // Lets the third page's empty response be handled before the count is read, so a stray
        // extra row would show up.
        TestSupport.settle();
        assertEquals("3", TestSupport.server().lastRequest("docpatientmanage/bloodpressurerecord").fields.get("page"));
        assertEquals(16, list.getAdapter().getItemCount());
    }

    /**
     * Returns the index in expected of the first row with the given systolic/diastolic pair; it
     * relies on each seeded pair being unique and fails the test if none matches.
     */
    private static int rowOfReading(List<String> expected, State.Bp r) {
        for (int i = 0; i < expected.size(); i++) {
            if (expected.get(i).contains(r.high + "/" + r.low + " mmHg")) return i;
        }
        throw new AssertionError();
    }

    /** Unix seconds at 08:00, this many days ago. */
    private static long daysAgo(int days) {
        // Sets 08:00 before stepping back, and Calendar.add carries across month and year ends.
        // Milliseconds are left as they are and lost in the division to seconds.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTimeInMillis() / 1000L;
    }

    private static State.Bp bp(String bid, long time, int high, int low, int isHand) {
        State.Bp r = new State.Bp();
        r.bid = bid;
        r.time = time;
        r.high = high;
        r.low = low;
        // Derived pulse, for example 150 → 60 and 118 → 88, so rows and detail can be checked
        // without a separate field.
        r.pulse = String.valueOf(60 + high % 30);
        r.isHand = isHand;
        return r;
    }

    private static boolean inThisMonth(long seconds) {
        // Compares year and month in the default time zone, the same zone format uses.
        return format("yyyyMM", seconds).equals(format("yyyyMM", System.currentTimeMillis() / 1000L));
    }

    static String format(String pattern, long seconds) {
        // A new formatter per call, with Chinese locale and the default time zone; seconds are
        // scaled to milliseconds first.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    static LineChart chart(View row) {
        // The chart sits inside the list's first row, not in the fragment root.
        return row.findViewById(R.id.chart);
    }

    static List<Integer> xIndexes(LineDataSet set) {
        List<Integer> out = new ArrayList<>();
        // getYVals() returns the set's entries in order, so the list reads oldest to newest as
        // they were added.
        for (Entry e : set.getYVals()) out.add(e.getXIndex());
        return out;
    }

    static List<Float> values(LineDataSet set) {
        List<Float> out = new ArrayList<>();
        for (Entry e : set.getYVals()) out.add(e.getVal());
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
