/*
 * Checks that the patient's weight history, opened from the archive screen, starts on the newest
 * month with its newest days first. The expected rows come from the weighings
 * HealthScreens.patient() holds, sorted newest first, so the checks follow whatever those
 * weighings are. Each day row pairs the earliest weighing with that day's weighing.
 */
package com.zd.yuyidoctor.health;

import static com.zd.yuyidoctor.health.HealthScreens.format;
import static org.junit.Assert.assertEquals;

import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.weight.WeightRecordHistoryFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubs.server.State;

/** A patient's weighings by month and day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeightTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void fresh() {
        TestSupport.fresh();
    }

    @Test
    public void weightByMonthAndDay() {
        // The list is copied so that sorting leaves the held list's order alone.
        List<State.Weight> weights = new ArrayList<>(HealthScreens.patient().weight);
        // The sort is descending by time: index 0 is the newest weighing and the last index is the
        // oldest.
        weights.sort((a, b) -> Long.compare(b.time, a.time));
        // After the sort, the last entry is the earliest weighing, and every day row is expected
        // to show its value.
        String first = kg(weights.get(weights.size() - 1).val);
        PatientArchivesActivity activity = HealthScreens.openArchive(HealthScreens.PATIENT);
        WeightRecordHistoryFragment history =
                HealthScreens.openFromArchive(activity, "体重记录", WeightRecordHistoryFragment.class);
        // The wait needs more than one row, because the month header alone means the days have not
        // arrived yet.
        TestSupport.waitFor(() -> HealthScreens.count(HealthScreens.list(history)) > 1);
        TestSupport.screenshot(activity, "weight");
        // the newest month open on its days, newest first: the first weighing and the day's
        List<String> rows = HealthScreens.rows(HealthScreens.list(history));
        assertEquals(format("yyyy年MM月", weights.get(0).time), rows.get(0));
        // At most two day rows are checked, and the loop stops at the first weighing from another
        // month. For example, if the newest is in May and the next is in April, only row 1 is
        // compared.
        for (int i = 0; i < 2 && format("MM", weights.get(i).time).equals(format("MM", weights.get(0).time)); i++) {
            State.Weight w = weights.get(i);
            String day = format("dd", w.time) + "日|" + format("HH:mm", w.time);
            assertEquals(day + "|" + first + "|" + kg(w.val), rows.get(i + 1));
        }
    }

    /**
     * Writes a value the way the rows show it: 65.0 becomes "65kg" and 65.50 becomes "65.5kg". For
     * 70.0, stripTrailingZeros gives 7E+1, and toPlainString still writes "70".
     */
    private static String kg(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString() + "kg";
    }
}
