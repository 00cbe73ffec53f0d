/*
 * Robolectric tests of the diet screens, opened from a patient's archive against a stub server
 * whose live state each test edits before opening the screens. The first test puts doctor advice
 * on the newest day and checks the month and day rows. It then opens that day and checks the
 * calorie, the advice, the meal pages and the first food row. Last, it checks that an empty
 * calorie is refused with a toast and no request, and that a filled form reaches the server state.
 * The second test replaces the diet with five days over two months and checks that tapping a month
 * row opens or closes its days.
 */
package com.zd.yuyidoctor.health;

import static com.zd.yuyidoctor.health.HealthScreens.format;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietDayChildRecordDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietDayRecordDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet.DietRecordHistoryFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubs.server.State;

/** A patient's diet by month and day, a day's meals, and the doctor's calorie and advice for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DietTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * Runs before every test, since each test changes the server's patient records before opening
     * the screens.
     */
    @Before
    public void fresh() {
        TestSupport.fresh();
    }

    @Test
    public void dietMonthsDaysAndFeedback() {
        // the newest day, on which the doctor has already advised
        State.DietDay newest = HealthScreens.patient().diet.get(0);
        // Placed on the live state before the archive opens, so the day's data already carries
        // this advice when the screen first loads it.
        State.Advice given = new State.Advice();
        given.calorie = "1600";
        given.advice = "晚餐主食减半，多吃蔬菜。";
        given.headPic = "/files/doctor.png";
        newest.doctor = given;
        PatientArchivesActivity activity = HealthScreens.openArchive(HealthScreens.PATIENT);
        DietRecordHistoryFragment history =
                HealthScreens.openFromArchive(activity, "饮食记录", DietRecordHistoryFragment.class);
        // A month row alone would give a count of 1, so more than 1 means at least one day row is
        // shown.
        TestSupport.waitFor(() -> HealthScreens.count(HealthScreens.list(history)) > 1);
        RecyclerView list = HealthScreens.list(history);
        // the newest month comes first, opened on its days
        List<String> rows = HealthScreens.rows(list);
        assertEquals(format("yyyy年MM月", newest.time), rows.get(0));
        assertEquals(format("dd", newest.time) + "日", rows.get(1));
        TestSupport.screenshot(activity, "diet-history");

        // that day: its meals and the advice given
        HealthScreens.click(list, 1);
        // Clicking the day row pushes the day's detail screen, which is waited for before it is
        // cast.
        TestSupport.waitFor(() -> HealthScreens.top(activity) instanceof DietDayRecordDetailFragment);
        DietDayRecordDetailFragment detail = (DietDayRecordDetailFragment) HealthScreens.top(activity);
        TestSupport.settle();
        TestSupport.screenshot(activity, "diet-day");
        EditText calorie = detail.getView().findViewById(R.id.et_calorie);
        EditText advice = detail.getView().findViewById(R.id.et_advice);
        assertEquals("1600", calorie.getText().toString());
        assertEquals(given.advice, advice.getText().toString());
        ViewPager meals = detail.getView().findViewById(R.id.vp_meal);
        // Four meal pages, one adapter page for each meal.
        assertEquals(4, meals.getAdapter().getCount());
        // The detail's child fragments include the meal pages. The first of them is taken as the
        // first meal and matched to newest.record.get(0). get() throws if there is none.
        Fragment firstMeal = detail.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DietDayChildRecordDetailFragment).findFirst().get();
        List<String> breakfast = HealthScreens.rows(HealthScreens.list(firstMeal));
        State.Food first = newest.record.get(0).foods.get(0);
        // rows() joins a row's texts with '|', so a food with name rice, val 100g and ca 116 reads
        // rice|100g|116千卡.
        assertEquals(first.name + "|" + first.val + "|" + first.ca + "千卡", breakfast.get(0));

        // no calorie: nothing is sent; then a new calorie and advice are saved and shown again
        calorie.setText("");
        detail.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写建议摄入的热量！", ShadowToast.getTextOfLatestToast());
        // null means the save endpoint was never called for the empty form.
        assertNull(TestSupport.server().lastRequest("docpatientmanage/addtodaycalorie"));
        calorie.setText("1800");
        advice.setText("少油少盐");
        detail.getView().findViewById(R.id.btn_submit).performClick();
        // The day was loaded once when the detail opened. A second load of the same path is the
        // refresh that follows the save, after which the fields are read again.
        TestSupport.waitFor(() -> TestSupport.server().requests().stream()
                .filter(e -> e.path.equals("docpatientmanage/dayfoodrecord")).count() == 2);
        TestSupport.settle();
        // Read through newest.doctor rather than given, so this holds whether the server edited
        // that object or replaced it.
        assertEquals("1800", newest.doctor.calorie);
        assertEquals("少油少盐", newest.doctor.advice);
        assertEquals("1800", calorie.getText().toString());
    }

    @Test
    public void monthsOpenAndClose() {
        // two days of last month and three of the month before
        List<State.DietDay> diet = HealthScreens.patient().diet;
        // The first day's meals are kept and shared by every new day.
        State.DietDay template = diet.get(0);
        diet.clear();
        // Starts on the 1st at noon. Noon keeps each time well away from midnight when it is
        // formatted.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 12);
        List<String> months = new ArrayList<>();
        // Each pair is {months to step, days to add}. Starting in May, for example, it adds April
        // 2 and 1, then March 3, 2 and 1, newest first.
        for (int[] m : new int[][]{{-1, 2}, {-1, 3}}) {
            // The inner loop always leaves day on the 1st, so stepping the month never meets a day
            // the month lacks.
            day.add(Calendar.MONTH, m[0]);
            months.add(format("yyyy年MM月", day.getTimeInMillis() / 1000));
            for (int d = m[1]; d >= 1; d--) {
                day.set(Calendar.DAY_OF_MONTH, d);
                State.DietDay record = new State.DietDay();
                // The server keeps times in seconds.
                record.time = day.getTimeInMillis() / 1000;
                record.record = template.record;
                diet.add(record);
            }
        }
        PatientArchivesActivity activity = HealthScreens.openArchive(HealthScreens.PATIENT);
        DietRecordHistoryFragment history =
                HealthScreens.openFromArchive(activity, "饮食记录", DietRecordHistoryFragment.class);
        RecyclerView list = HealthScreens.list(history);
        TestSupport.waitFor(() -> HealthScreens.count(list) > 1);
        // the newest month comes open, the older one closed
        assertEquals(Arrays.asList(months.get(0), "02日", "01日", months.get(1)), HealthScreens.rows(list));
        // Position 3 is the older month's row; tapping it lists its three days under it.
        HealthScreens.click(list, 3);
        assertEquals(Arrays.asList(months.get(0), "02日", "01日", months.get(1), "03日", "02日", "01日"),
                HealthScreens.rows(list));
        // Tapping the open newest month closes it. Its two days leave the list, and the older
        // month stays open.
        HealthScreens.click(list, 0);
        assertEquals(Arrays.asList(months.get(0), months.get(1), "03日", "02日", "01日"), HealthScreens.rows(list));
    }
}
