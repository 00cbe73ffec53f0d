/*
 * Robolectric tests of the steps history screen. Its list starts with a row holding a line chart
 * and month and week switches, followed by month headers and day rows. xIndexes works out from
 * each record's date, relative to today, where a point should fall on the chart, and the tests
 * compare this with the chart's entries. One test checks the month chart and the newest day row.
 * One switches to the week and back. One seeds 17 days over two months, scrolls until pages 2 and
 * 3 are asked for, then opens the older month by tapping it.
 */
package com.zd.yuyidoctor.health;

import static com.zd.yuyidoctor.health.HealthScreens.format;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.step.StepRecordHistoryFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.server.State;

/** A patient's steps by month and day, with the chart of the last month. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepsTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void fresh() {
        TestSupport.fresh();
    }

    @Test
    public void stepsByDayWithChart() {
        List<State.Step> steps = newestFirst();
        PatientArchivesActivity activity = HealthScreens.openArchive(HealthScreens.PATIENT);
        StepRecordHistoryFragment history =
                HealthScreens.openFromArchive(activity, "步数记录", StepRecordHistoryFragment.class);
        // Waits for the chart row and for the chart to have data.
        TestSupport.waitFor(() -> chart(history) != null && chart(history).getData() != null);
        TestSupport.screenshot(activity, "steps");

        // the month chart: 30 days, a point on each day the patient walked
        LineData data = chart(history).getData();
        // The month chart has 31 x labels. The expected points count back from today at index 29.
        assertEquals(31, data.getXValCount());
        assertEquals(xIndexes(steps, 30), xIndexesOf(data));

        // the list: the newest month open on its days, newest first
        List<String> rows = HealthScreens.rows(HealthScreens.list(history));
        // Row 0 is the chart row. Month headers show only the month, with a space on each side and
        // no year.
        assertEquals(format(" MM月 ", steps.get(0).time), rows.get(1));
        String newestDay = format("dd", steps.get(0).time) + "日|" + steps.get(0).steps + "|";
        // Only the start is compared, since the row carries more text after the step count.
        assertTrue(rows.get(2), rows.get(2).startsWith(newestDay));
    }

    @Test
    public void chartSwitchesBetweenMonthAndWeek() {
        List<State.Step> steps = newestFirst();
        PatientArchivesActivity activity = HealthScreens.openArchive(HealthScreens.PATIENT);
        StepRecordHistoryFragment history =
                HealthScreens.openFromArchive(activity, "步数记录", StepRecordHistoryFragment.class);
        TestSupport.waitFor(() -> chart(history) != null && chart(history).getData() != null);
        RecyclerView list = HealthScreens.list(history);

        // The week and month switches sit in row 0 with the chart.
        HealthScreens.row(list, 0).findViewById(R.id.tv_week).performClick();
        List<State.Step> thisMonth = new ArrayList<>();
        String month = format("yyyyMM", System.currentTimeMillis() / 1000);
        // Only this calendar month's records are expected on the week chart. For example, on the
        // 3rd, a record from the last day of the previous month is left out.
        for (State.Step s : steps) if (format("yyyyMM", s.time).equals(month)) thisMonth.add(s);
        // The week chart has 8 x labels, with points over the last 7 days at indexes 0 to 6.
        assertEquals(8, chart(history).getData().getXValCount());
        assertEquals(xIndexes(thisMonth, 7), xIndexesOf(chart(history).getData()));

        HealthScreens.row(list, 0).findViewById(R.id.tv_month).performClick();
        assertEquals(31, chart(history).getData().getXValCount());
        assertEquals(xIndexes(steps, 30), xIndexesOf(chart(history).getData()));
    }

    @Test
    public void nextPagesFollowOnToTheEnd() {
        // 12 days of last month, 5 of the month before: two pages
        List<State.Step> steps = HealthScreens.patient().steps;
        steps.clear();
        // The 1st at 20:00, so each time stays well inside its day.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 20);
        List<String> months = new ArrayList<>();
        // Each entry is the number of days in one month, stepping back one month at a time. The
        // inner loop ends on the 1st, so the next month step lands on a valid day.
        for (int days : new int[]{12, 5}) {
            day.add(Calendar.MONTH, -1);
            months.add(format(" MM月 ", day.getTimeInMillis() / 1000));
            for (int d = days; d >= 1; d--) {
                day.set(Calendar.DAY_OF_MONTH, d);
                State.Step s = new State.Step();
                s.time = day.getTimeInMillis() / 1000;
                // For example, day 5 gets 1005 steps.
                s.steps = 1000 + d;
                steps.add(s);
            }
        }
        PatientArchivesActivity activity = HealthScreens.openArchive(HealthScreens.PATIENT);
        StepRecordHistoryFragment history =
                HealthScreens.openFromArchive(activity, "步数记录", StepRecordHistoryFragment.class);
        RecyclerView list = HealthScreens.list(history);
        // 14 rows: the chart row, last month's header and its 12 days.
        TestSupport.waitFor(() -> HealthScreens.count(list) == 14);
        for (int page = 2; page <= 3; page++) {
            int asked = page;
            HealthScreens.row(list, 0);
            list.scrollBy(0, 100 * list.getHeight());
            TestSupport.waitFor(() -> TestSupport.server().requests().stream()
                    .filter(e -> e.path.equals("docpatientmanage/historysteps")).count() == asked);
            TestSupport.settle();
        }
        // last month open on its 12 days, the month before closed below it, and opened by a tap
        List<String> rows = HealthScreens.rows(list);
        // 15 rows: the earlier 14 plus the older month's header, which starts closed.
        assertEquals(15, rows.size());
        assertEquals(months.get(0), rows.get(1));
        // Rows 2 to 13 are last month's days from 12 down to 1, so row 13 is day 01.
        assertTrue(rows.get(13), rows.get(13).startsWith("01日|1001|"));
        assertEquals(months.get(1), rows.get(14));
        // Tapping the older month's header lists its 5 days under it, giving 20 rows.
        HealthScreens.click(list, 14);
        rows = HealthScreens.rows(list);
        assertEquals(20, rows.size());
        // The older month's days run newest first, from 05 at row 15 down to 01 at row 19.
        assertTrue(rows.get(15), rows.get(15).startsWith("05日|1005|"));
        assertTrue(rows.get(19), rows.get(19).startsWith("01日|1001|"));
    }

    /**
     * Copies before sorting, so the server's list keeps its order.
     */
    private static List<State.Step> newestFirst() {
        List<State.Step> steps = new ArrayList<>(HealthScreens.patient().steps);
        steps.sort((a, b) -> Long.compare(b.time, a.time));
        return steps;
    }

    private static LineChart chart(StepRecordHistoryFragment history) {
        // Null while the list is missing or has no child views yet. Otherwise row 0 is laid out
        // and searched for the chart.
        return HealthScreens.list(history) == null || HealthScreens.list(history).getChildCount() == 0 ? null
                : HealthScreens.find(HealthScreens.row(HealthScreens.list(history), 0), LineChart.class);
    }

    /** where each record of the last `days` days stands on the chart's x axis (today is the last), oldest first */
    private static List<Integer> xIndexes(List<State.Step> steps, int days) {
        List<Integer> out = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (State.Step s : steps) {
            // The record's calendar day in the system's time zone, the same zone LocalDate.now()
            // uses.
            LocalDate day = Instant.ofEpochSecond(s.time).atZone(ZoneId.systemDefault()).toLocalDate();
            long ago = ChronoUnit.DAYS.between(day, today);
            // Keeps records less than `days` days old and puts today at days - 1; with days 30, a
            // record from 2 days ago gets index 27. Inserting at 0 turns newest-first input into
            // oldest-first output.
            if (ago < days) out.add(0, (int) (days - 1 - ago));
        }
        return out;
    }

    private static List<Integer> xIndexesOf(LineData data) {
        List<Integer> out = new ArrayList<>();
        // The x index of each entry in the first data set, in the data set's own order.
        for (Entry e : data.getDataSets().get(0).getYVals()) out.add(e.getXIndex());
        return out;
    }
}
