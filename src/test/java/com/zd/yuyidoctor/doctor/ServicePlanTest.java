/*
 * Robolectric tests of the doctor's service-plan screens, run against a FakeServer whose state
 * each test inspects and changes directly. Most tests start from openPlans: it signs in, opens the
 * main screen's doctor-centre tab, clicks the service-plan entry, and waits until all four plan
 * rows are laid out. Assertions check two things: the server-side State.Plan, fetched by
 * plan(me(), type), and the text or check state the screens show. Each asynchronous step follows
 * the same order. The test waits for the request, or for server state, to appear, then settles
 * before asserting on views. Editor screens opened from the plans screen do not report back on
 * their own, so backWithOk delivers their RESULT_OK by hand.
 */
package com.zd.yuyidoctor.doctor;

import static com.zd.yuyidoctor.doctor.Screens.find;
import static com.zd.yuyidoctor.doctor.Screens.findText;
import static com.zd.yuyidoctor.doctor.Screens.secondText;
import static com.zd.yuyidoctor.doctor.Screens.shown;
import static com.zd.yuyidoctor.doctor.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.ServicePlanActivity;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FakeServer;
import stubs.server.State;

/** Service plans (from the doctor centre) and the older service-plan screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class ServicePlanTest {
    /**
     * Replaced in setUp before every test, so server state never leaks from one test into the
     * next.
     */
    private FakeServer server;
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        // The server starts once for the whole class; setUp only resets its state.
        TestSupport.server();
    }

    @Before
    public void setUp() {
        // Changes a test makes to seeded state, such as the price set on plan type 4, must happen
        // after this point and before the screens load.
        server = TestSupport.fresh();
    }

    @Test
    public void prices_phoneAndVideoShownAndSet() {
        FragmentActivity plans = openPlans();
        assertEquals("30元/次", secondText(plans.findViewById(R.id.call_price)));
        assertEquals("50元/次", secondText(plans.findViewById(R.id.video_price)));

        setPriceInDialog(plans, R.id.call_price, "45");
        // The server is checked before the row, because the row's text changes only after the
        // response comes back.
        TestSupport.waitFor(() -> "45".equals(me().telPrice));
        TestSupport.waitFor(() -> "45元/次".equals(secondText(plans.findViewById(R.id.call_price))));
        setPriceInDialog(plans, R.id.video_price, "88");
        TestSupport.waitFor(() -> "88".equals(me().videoPrice));
        TestSupport.waitFor(() -> "88元/次".equals(secondText(plans.findViewById(R.id.video_price))));
    }

    @Test
    public void plans_listWithMarks_detail_close() {
        FragmentActivity plans = openPlans();
        RecyclerView list = plans.findViewById(R.id.service_container);
        // Four plans are listed. Rows 1 and 2 carry opposite marks, so these tests use row 1 as an
        // open plan and row 2 as a closed one.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("已开通", secondText(list.getChildAt(1)));
        assertEquals("未开通", secondText(list.getChildAt(2)));

        // Row 1 is the plan of type 2 on the server (row index plus one gives the type, as the
        // waits on plan(me(), 2) show).
        openDetail(list, 1);
        assertEquals("定性指标随访", ((TextView) plans.findViewById(R.id.name)).getText().toString());
        Switch open = plans.findViewById(R.id.open_switch);
        assertTrue(open.isChecked());
        assertEquals("60元/次", secondText(plans.findViewById(R.id.follow_up_price)));
        assertEquals("每月1次,2次", secondText(plans.findViewById(R.id.follow_up_freq)));
        assertEquals("3个月,6个月", secondText(plans.findViewById(R.id.service_tile)));

        open.performClick();
        // The click must reach the server as a close, leaving isopen at 0, before the toast and
        // the switch are checked.
        TestSupport.waitFor(() -> server.state().plan(me(), 2).isopen == 0);
        TestSupport.waitFor(() -> "关闭成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(open.isChecked());
        // the Plan broadcast has reloaded the list behind the detail
        plans.onBackPressed();
        // shown, not an immediate assertion, because the reloaded row is rebound only after frames
        // pass.
        shown(() -> "未开通".equals(secondText(list.getChildAt(1))));
    }

    @Test
    public void typeFourPlan_priceShownWithoutFrequencyAndTime() {
        // Set before openPlans so that the detail request returns this price.
        server.state().plan(me(), 4).price = "19";
        FragmentActivity plans = openPlans();
        // Row 3 holds plan type 4.
        openDetail(plans.findViewById(R.id.service_container), 3);
        assertEquals("图文随访", ((TextView) plans.findViewById(R.id.name)).getText().toString());
        assertTrue(plans.findViewById(R.id.follow_up_price).isShown());
        assertEquals("19元/次", secondText(plans.findViewById(R.id.follow_up_price)));
        // isShown is false when the view or any ancestor is not visible, so these assertions cover
        // the hidden rows.
        assertFalse(plans.findViewById(R.id.follow_up_freq).isShown());
        assertFalse(plans.findViewById(R.id.service_tile).isShown());
        TestSupport.screenshot(plans, "service-plan-type4");
    }

    @Test
    public void detailSwitch_keepsThePlansStateWhenTheServerRefuses() {
        FragmentActivity plans = openPlans();
        RecyclerView list = plans.findViewById(R.id.service_container);
        openDetail(list, 1);
        Switch open = plans.findViewById(R.id.open_switch);
        // With the seeded doctor signed out on the server side, the open-or-close request is
        // refused.
        me().loggedIn = false;
        open.performClick();
        // The test waits for the request to arrive, then settles so that handling of the refusal
        // finishes before asserting that nothing changed.
        TestSupport.waitFor(() -> server.lastRequest("doccenter/openorcloseplan") != null);
        TestSupport.settle();
        assertEquals(1, server.state().plan(me(), 2).isopen);
        assertTrue(open.isChecked());
    }

    @Test
    public void firstOpen_priceThenFrequencyThenTime() {
        FragmentActivity plans = openPlans();
        RecyclerView list = plans.findViewById(R.id.service_container);
        openDetail(list, 2);
        // Row 2 is the closed plan of type 3, so switching it on starts the first-open setup flow
        // rather than a close request.
        FragmentActivity setup = firstOpenWithPrice80(plans);
        // Frequency step: rows 0 and 2 are checked, which the plan later holds as accessFrequency
        // "4,1".
        checkRows(visible(setup, R.id.rcl_container), 0, 2);
        visible(setup, R.id.btn).performClick();
        // lastRequest returns the newest frequencyortime request. The time step loads its options
        // with type "2", so this wait marks the switch from the frequency step.
        TestSupport.waitFor(() -> "2".equals(server.lastRequest("doccenter/frequencyortime").fields.get("type")));
        TestSupport.settle();
        // Time step: row 1 is checked, which is saved as serviceTime "3".
        checkRows(visible(setup, R.id.rcl_container), 1);
        visible(setup, R.id.btn).performClick();

        // The final click submits the price, frequencies and time together; isopen reaching 1
        // shows the plan was opened with them.
        TestSupport.waitFor(() -> server.state().plan(me(), 3).isopen == 1);
        State.Plan plan = server.state().plan(me(), 3);
        assertEquals("80", plan.price);
        assertEquals("4,1", plan.accessFrequency);
        assertEquals("3", plan.serviceTime);
        TestSupport.waitFor(setup::isFinishing);
        backWithOk(plans, setup);
        TestSupport.waitFor(() -> ((Switch) plans.findViewById(R.id.open_switch)).isChecked());
        assertEquals("80元/次", secondText(plans.findViewById(R.id.follow_up_price)));
        // the Plan broadcast reloads the list behind
        plans.onBackPressed();
        shown(() -> "已开通".equals(secondText(list.getChildAt(2))));
    }

    @Test
    public void openPlan_priceFrequencyAndTimeEditsSaved() {
        FragmentActivity plans = openPlans();
        RecyclerView list = plans.findViewById(R.id.service_container);
        openDetail(list, 1);

        plans.findViewById(R.id.follow_up_price).performClick();
        // Picks up the price editor that the row click queued on the plans screen.
        FragmentActivity price = started(plans);
        assertEquals("60元/次", secondText(price.findViewById(R.id.follow_up_price)));
        ((EditText) price.findViewById(R.id.et_price)).setText("75");
        price.findViewById(R.id.btn).performClick();
        TestSupport.waitFor(() -> "75".equals(server.state().plan(me(), 2).price));
        TestSupport.waitFor(price::isFinishing);
        backWithOk(plans, price);
        TestSupport.waitFor(() -> "75元/次".equals(secondText(plans.findViewById(R.id.follow_up_price))));

        plans.findViewById(R.id.follow_up_freq).performClick();
        FragmentActivity frequency = started(plans);
        RecyclerView options = frequency.findViewById(R.id.rcl_container);
        // RecyclerView children exist only after layout frames, so the test waits for the three
        // option rows before reading their check boxes.
        shown(() -> options.getChildCount() == 3);
        // the plan's "1,2" come checked
        assertTrue(((CheckBox) options.getChildAt(0).findViewById(R.id.cb)).isChecked());
        assertTrue(((CheckBox) options.getChildAt(1).findViewById(R.id.cb)).isChecked());
        // Adds row 2 to the two rows already checked; all three are saved as "4,2,1".
        checkRows(options, 2);
        frequency.findViewById(R.id.btn).performClick();
        TestSupport.waitFor(() -> "4,2,1".equals(server.state().plan(me(), 2).accessFrequency));
        TestSupport.waitFor(frequency::isFinishing);
        backWithOk(plans, frequency);
        TestSupport.waitFor(() -> "每月4次,2次,1次".equals(secondText(plans.findViewById(R.id.follow_up_freq))));

        plans.findViewById(R.id.service_tile).performClick();
        FragmentActivity time = started(plans);
        RecyclerView months = time.findViewById(R.id.rcl_container);
        // Four month options. The last row reads "12个月", and checking it with the two preselected
        // rows saves "12,6,3".
        shown(() -> months.getChildCount() == 4);
        assertEquals("12个月", ((TextView) months.getChildAt(3).findViewById(R.id.tv_num)).getText().toString());
        checkRows(months, 3);
        time.findViewById(R.id.btn).performClick();
        TestSupport.waitFor(() -> "12,6,3".equals(server.state().plan(me(), 2).serviceTime));
        TestSupport.waitFor(time::isFinishing);
        backWithOk(plans, time);
        TestSupport.waitFor(() -> "12个月,6个月,3个月".equals(secondText(plans.findViewById(R.id.service_tile))));
    }

    @Test
    public void closedPlan_rowsAskToOpenItFirst() {
        FragmentActivity plans = openPlans();
        RecyclerView list = plans.findViewById(R.id.service_container);
        openDetail(list, 2);
        assertFalse(((Switch) plans.findViewById(R.id.open_switch)).isChecked());
        for (int row : new int[]{R.id.follow_up_price, R.id.follow_up_freq, R.id.service_tile}) {
            plans.findViewById(row).performClick();
            assertEquals("请开通服务后设置", ShadowToast.getTextOfLatestToast());
            // Drains every launch the click queued. Any launch present must have no component, so
            // no editor screen was opened for a closed plan.
            for (Intent next = shadowOf(plans).getNextStartedActivity(); next != null; next = shadowOf(plans).getNextStartedActivity()) {
                assertEquals(null, next.getComponent());
            }
            // Settling lets the toast and any pending work from this click finish before the next
            // row is clicked.
            TestSupport.settle();
        }
    }

    @Test
    public void priceDialog_onlyAWholeAmountAboveZero() {
        FragmentActivity plans = openPlans();
        plans.findViewById(R.id.call_price).performClick();
        // The search starts from the decor view of the newest dialog, so the dialog the click just
        // opened is the one searched.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText amount = (EditText) find(dialog, EditText.class);
        // The confirm button is found by its starting label, because its text changes as the
        // amount is typed.
        Button confirm = (Button) findText(dialog, "请输入金额");
        // The label changes with the typed amount: "0" leaves the button disabled with "金额过小",
        // "1.5" disables it and restores the starting label, and "35" enables it as "设置".
        amount.setText("0");
        assertFalse(confirm.isEnabled());
        assertEquals("金额过小", confirm.getText().toString());
        amount.setText("1.5");
        assertFalse(confirm.isEnabled());
        assertEquals("请输入金额", confirm.getText().toString());
        amount.setText("35");
        assertTrue(confirm.isEnabled());
        assertEquals("设置", confirm.getText().toString());
    }

    @Test
    public void planPrice_atLeastOne() {
        FragmentActivity plans = openPlans();
        RecyclerView list = plans.findViewById(R.id.service_container);
        openDetail(list, 2);
        plans.findViewById(R.id.open_switch).performClick();
        FragmentActivity setup = started(plans);
        EditText price = setup.findViewById(R.id.et_price);
        Button next = setup.findViewById(R.id.btn);
        // For the plan price, "0.99" and a lone "." keep the button disabled, and "1" is the
        // lowest amount accepted.
        price.setText("0.99");
        assertFalse(next.isEnabled());
        assertEquals("金额过小", next.getText().toString());
        price.setText(".");
        assertFalse(next.isEnabled());
        price.setText("1");
        assertTrue(next.isEnabled());
        assertEquals("下一步", next.getText().toString());
    }

    @Test
    public void setupSteps_nothingChosenIsRefused() {
        FragmentActivity plans = openPlans();
        RecyclerView list = plans.findViewById(R.id.service_container);
        openDetail(list, 2);
        FragmentActivity setup = firstOpenWithPrice80(plans);
        // With nothing checked, the step only shows a toast and sends no request.
        visible(setup, R.id.btn).performClick();
        assertEquals("请选择随访频率", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        checkRows(visible(setup, R.id.rcl_container), 1);
        visible(setup, R.id.btn).performClick();
        TestSupport.waitFor(() -> "2".equals(server.lastRequest("doccenter/frequencyortime").fields.get("type")));
        TestSupport.settle();
        visible(setup, R.id.btn).performClick();
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // A null lastRequest shows that the refused steps never sent the first-open request.
        assertEquals(null, server.lastRequest("doccenter/firstopenplan"));
    }

    // ---- the older service-plan screen ----

    @Test
    public void olderServicePlanScreen_pricesAndSwitches() {
        TestSupport.signIn();
        // The older screen is built directly rather than reached through the main screen, so it
        // needs its own sign-in first.
        ServicePlanActivity old = Robolectric.buildActivity(ServicePlanActivity.class).setup().get();
        TestSupport.waitFor(() -> "20元/次".equals(secondText(old.findViewById(R.id.follow_up_price))));
        RecyclerView list = old.findViewById(R.id.service_container);
        shown(() -> list.getChildCount() == 4);

        setPriceInDialog(old, R.id.follow_up_price, "25");
        TestSupport.waitFor(() -> "25".equals(me().followupPrice));
        TestSupport.waitFor(() -> "25元/次".equals(secondText(old.findViewById(R.id.follow_up_price))));

        ((Switch) list.getChildAt(1).findViewById(R.id.open_switch)).performClick();
        TestSupport.waitFor(() -> server.state().plan(me(), 2).isopen == 0);
        // the row is bound again: enabled, and off
        shown(() -> {
            // The view holder is looked up on each poll, because rebinding can attach a different
            // item view at position 1.
            Switch second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.open_switch);
            return second.isEnabled() && !second.isChecked();
        });
    }

    // ---- helpers ----

    private State.Doctor me() {
        // Returns the seeded doctor's state object itself; tests change its fields (loggedIn) and
        // read its prices from it.
        return server.seedDoctor();
    }

    private FragmentActivity openPlans() {
        TestSupport.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(R.id.vp_container);
        // Page 2 holds the doctor centre; passing false sets the page at once instead of animating
        // to it.
        tabs.setCurrentItem(2, false);
        // The centre's data request must complete, and its result be applied, before the centre's
        // view is clicked.
        TestSupport.waitFor(() -> server.lastRequest("doccenter/extradata") != null);
        TestSupport.settle();
        // The tab fragment is fetched through the pager's adapter to reach its view.
        View centre = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 2)).getView();
        centre.findViewById(R.id.service_plan).performClick();
        FragmentActivity plans = started(main);
        RecyclerView list = plans.findViewById(R.id.service_container);
        // Both counts must reach 4. Tests click rows through getChildAt, which counts only
        // laid-out children.
        shown(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        return plans;
    }

    /** Clicks a row of the plan list and waits for the plan's detail. */
    private void openDetail(RecyclerView list, int row) {
        // getChildAt indexes attached children, so a row number equals the adapter position only
        // while every row is laid out and the list is unscrolled, which openPlans waits for.
        list.getChildAt(row).performClick();
        TestSupport.waitFor(() -> server.lastRequest("doccenter/serviceplandetail") != null);
        TestSupport.settle();
    }

    /** Switches the shown closed plan on: its setup screen starts; the first step sets the price 80. */
    private FragmentActivity firstOpenWithPrice80(FragmentActivity plans) {
        plans.findViewById(R.id.open_switch).performClick();
        FragmentActivity setup = started(plans);
        ((EditText) setup.findViewById(R.id.et_price)).setText("80");
        setup.findViewById(R.id.btn).performClick();
        TestSupport.waitFor(() -> server.lastRequest("doccenter/frequencyortime") != null);
        TestSupport.settle();
        return setup;
    }

    /** The editor screen has closed with RESULT_OK: the screen that opened it gets the result. */
    private static void backWithOk(FragmentActivity opener, Activity editor) {
        // receiveResult matches the intent the opener started; editor.getIntent() is that same
        // intent, because started built the editor from it.
        shadowOf(opener).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
        TestSupport.settle();
    }

    /** Opens the price dialog of a row, types the amount and confirms. */
    private static void setPriceInDialog(Activity screen, int row, String amount) {
        screen.findViewById(row).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(dialog, EditText.class)).setText(amount);
        // The button is located by the label "设置", which the dialog shows only for a valid amount,
        // so typing an invalid amount fails here.
        View confirm = findText(dialog, "设置");
        assertNotNull(confirm);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
    }

    /** The view with this id in the fragment shown last (earlier steps stay behind, hidden). */
    @SuppressWarnings("unchecked")
    private static <V extends View> V visible(FragmentActivity host, int id) {
        // Fragments are searched from the last added backwards, so the newest step wins over
        // earlier steps kept behind it.
        java.util.List<Fragment> shown = host.getSupportFragmentManager().getFragments();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getView();
            // Fragments that have no view or are hidden are skipped, even when their layout
            // contains the id.
            if (root != null && !shown.get(i).isHidden() && root.findViewById(id) != null) return (V) root.findViewById(id);
        }
        // Failing the test here keeps a missing view from becoming a NullPointerException later.
        throw new AssertionError("not shown");
    }

    private static void checkRows(RecyclerView list, int... rows) {
        for (int row : rows) {
            list.getChildAt(row).performClick();
            // A click toggles the check box, so each row passed in must start unchecked for this
            // assertion to hold.
            assertTrue(((CheckBox) list.getChildAt(row).findViewById(R.id.cb)).isChecked());
        }
    }
}
