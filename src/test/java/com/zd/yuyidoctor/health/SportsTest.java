/*
 * Robolectric test of a patient's sports screens: the history by month and day, one day's records,
 * and the feedback dialog on a record. From the server state it collects the records that share
 * the newest record's calendar day and sums their minutes for the day row. It then opens that day
 * and checks its first record. It checks that the dialog refuses empty input with a toast and
 * stays open. Finally it checks that an advice and a four-star rating reach the server state and
 * show on the row.
 */
package com.zd.yuyidoctor.health;

import static com.zd.yuyidoctor.health.HealthScreens.format;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports.SportsDayRecordDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.sports.SportsRecordHistoryFragment;
import com.zd.yuyidoctor.mvp.view.widget.dialog.SuggestionDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.State;

/** A patient's sports by month and day, a day's records and the doctor's advice and rating on one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportsTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void fresh() {
        TestSupport.fresh();
    }

    @Test
    public void sportsDayAndFeedback() {
        // Sorts a copy, newest first; the server's list keeps its order.
        List<State.Sport> sports = new ArrayList<>(HealthScreens.patient().sports);
        sports.sort((a, b) -> Long.compare(b.time, a.time));
        List<State.Sport> newestDay = new ArrayList<>();
        int minutes = 0;
        // The input runs newest first, so inserting at 0 leaves newestDay oldest first, the order
        // the day screen shows.
        for (State.Sport s : sports) {
            if (format("yyyyMMdd", s.time).equals(format("yyyyMMdd", sports.get(0).time))) {
                newestDay.add(0, s);
                // minute is a string. For example, records of 30 and 20 minutes make the day row
                // read 50min.
                minutes += Integer.parseInt(s.minute);
            }
        }
        PatientArchivesActivity activity = HealthScreens.openArchive(HealthScreens.PATIENT);
        SportsRecordHistoryFragment history =
                HealthScreens.openFromArchive(activity, "运动训练", SportsRecordHistoryFragment.class);
        String newestDayRow = format("dd", sports.get(0).time) + "日";
        // Row 0 is the month header, so the newest day is expected right under it.
        TestSupport.waitFor(() -> HealthScreens.rowWithText(HealthScreens.list(history), newestDayRow) == 1);
        TestSupport.screenshot(activity, "sports-history");
        List<String> rows = HealthScreens.rows(HealthScreens.list(history));
        assertEquals(format("yyyy年MM月", sports.get(0).time), rows.get(0));
        assertEquals(newestDayRow + "|" + minutes + "min", rows.get(1));

        // the day: its records, oldest first
        HealthScreens.click(HealthScreens.list(history), 1);
        // Waits until the day screen is on top and its list holds exactly that day's records.
        TestSupport.waitFor(() -> HealthScreens.top(activity) instanceof SportsDayRecordDetailFragment
                && HealthScreens.count(HealthScreens.list(HealthScreens.top(activity))) == newestDay.size());
        RecyclerView day = HealthScreens.list(HealthScreens.top(activity));
        State.Sport first = newestDay.get(0);
        String time = format("HH:mm", first.time);
        // Before any feedback, the row has no rating and no doctor's advice texts.
        assertEquals(time + "|" + first.name + "|反馈|" + first.minute + "min|" + first.calorie + "千卡",
                HealthScreens.rows(day).get(0));
        TestSupport.screenshot(activity, "sports-day");

        // the feedback dialog wants an advice or a rating; both are saved and shown on the record
        HealthScreens.row(day, 0).findViewById(R.id.iv_feedback).performClick();
        // The latest dialog is the one the feedback button just opened.
        SuggestionDialog dialog = (SuggestionDialog) ShadowDialog.getLatestDialog();
        // Confirms with neither advice nor rating.
        dialog.getConfirmButton().performClick();
        assertEquals("建议和评价至少填写一个！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.getInputView().setText("运动后注意补水");
        ((ViewGroup) dialog.findViewById(R.id.rating_bar)).getChildAt(3).performClick();
        // The rating bar's fourth child, index 3, gives a rating of 4.
        dialog.getConfirmButton().performClick();
        // Rows are read again on each poll, so this waits until the row is redrawn with the
        // advice.
        TestSupport.waitFor(() -> HealthScreens.rows(day).get(0).contains("运动后注意补水"));
        assertEquals("运动后注意补水", first.advice);
        assertEquals("4", first.label);
        // After saving, the rating follows the name, and the advice comes at the end after its
        // label.
        assertEquals(time + "|" + first.name + "|4|反馈|" + first.minute + "min|" + first.calorie
                + "千卡|医生建议|运动后注意补水", HealthScreens.rows(day).get(0));
    }
}
