/*
 * Robolectric tests of MainActivity's workbench tab, whose pager holds today's consultations on
 * page 0 and pending follow-ups on page 1. openWorkbench signs in, starts MainActivity, selects
 * the health navigation item and waits until both lists hold data. consults and followups then
 * find each page's RecyclerView, names reads the adapter's data in order, and status and assertRow
 * check one row's status view. Tests change the server's State before opening, then check row
 * order, launches and results, paging, pull to refresh and the red dots raised by MESSAGE_UPDATE
 * broadcasts.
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

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.repository.entity.work.TodayConsultEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.activity.work.WorkbenchConsulationDetailActivity;
import com.zd.yuyidoctor.mvp.view.widget.RedDotView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.State;

/** The workbench tab of MainActivity, today's consultations and the pending follow-ups. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkbenchTest {
    /**
     * Set by openWorkbench; each test calls it before using this field.
     */
    private MainActivity main;
    /**
     * The workbench pager; child 0 holds consultations and child 1 follow-ups.
     */
    private ViewPager pages;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void fresh() {
        TestSupport.fresh();
    }

    @Test
    public void rowsOpenTheirScreensAndTheReturnedCallDurationIsUploaded() {
        State.Consult phone = TestSupport.server().state().consult("10001", "1001");
        // Server times are in seconds since the epoch.
        long now = System.currentTimeMillis() / 1000;
        // The consult is moved to 30 s ago, but not before today's start. At 10 s past midnight,
        // now-30 would fall on yesterday, so the start of the day is used and the consult stays in
        // today's list.
        phone.consulttime = Math.max(State.startOfDay(now), now - 30);
        openWorkbench();
        TestSupport.screenshot(main, "workbench");
        assertEquals("[刘洋, 王芳, 张伟, 陈静]", names(consults()).toString());
        assertEquals("[张伟, 王芳]", names(followups()).toString());
        assertTrue(texts(followups()).containsAll(java.util.Arrays.asList("本月 (1/6)", "本月 (2/6)")));

        // Row 1 opens the detail screen for a result, carrying moduleId 1002 and its row index 1.
        consults().getChildAt(1).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WorkbenchConsulationDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1002, opened.intent.getIntExtra("moduleId", 0));
        assertEquals(1, opened.intent.getIntExtra("index", -1));
        // This stands in for what the detail screen returns: status 4 for module 1002 at row 1,
        // with a duration of 65 seconds.
        Intent back = new Intent().putExtra("status", 4).putExtra("moduleId", 1002).putExtra("type", 0)
                .putExtra("index", 1).putExtra("duration", 65);
        // Delivers the result to the activity as the answer to the captured request.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, back);
        TestSupport.waitFor(() -> "已回拨".equals(status(consults(), 1).getText().toString()));
        assertEquals("成功上传视频时长", ShadowToast.getTextOfLatestToast());
        // 65 seconds is stored on the server as minutes and seconds: 1 minute 5 seconds gives
        // "01:05".
        assertEquals("01:05", TestSupport.server().state().consult("10001", "1002").duration);
        // Only the returned row changes; row 0 keeps its waiting status.
        assertEquals("待回拨", status(consults(), 0).getText().toString());

        // Follow-up row 0 belongs to patient 20002 and opens the archive with type 2.
        followups().getChildAt(0).performClick();
        Intent archive = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientArchivesActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals("20002", archive.getStringExtra("patientId"));
        assertEquals(2, archive.getIntExtra("type", 0));
    }

    /** 1 waiting: blue, with the call or video icon; 2 to 4: grey, with the inactive icon and the state's word. */
    @Test
    public void consultRowsShowTheirStateAndTheCallOrVideoIcon() {
        State.Consult expired = TestSupport.server().state().consult("10001", "1005");
        long now = System.currentTimeMillis() / 1000;
        // The same clamping as in the first test brings consult 1005 into today's list, which adds
        // a fifth row.
        expired.consulttime = Math.max(State.startOfDay(now), now - 30);
        openWorkbench();
        TestSupport.waitFor(() -> names(consults()).size() == 5);
        assertEquals("[刘洋, 王芳, 刘洋, 张伟, 陈静]", names(consults()).toString());
        assertRow(0, "已过期", "#CCCCCC", R.drawable.ic_workbench_call_inactivity);
        assertRow(1, "待回拨", "#3CB5FF", R.drawable.ic_worktable_vedio);
        assertRow(2, "待回拨", "#3CB5FF", R.drawable.ic_worktable_call);
        assertRow(3, "已回拨", "#CCCCCC", R.drawable.ic_workbench_call_inactivity);
        assertRow(4, "已取消", "#CCCCCC", R.drawable.ic_workbench_video_inactivity);
    }

    /**
     * Ten a page: the end of the list loads the next page below it; past the end nothing changes; a pull loads page 1
     * again; an empty list shows the empty view.
     */
    @Test
    public void listsArePagedRefreshedAndShowTheEmptyView() throws Exception {
        State state = TestSupport.server().state();
        long start = State.startOfDay(System.currentTimeMillis() / 1000);
        // Clearing first leaves exactly the twelve consults added below.
        state.consults.clear();
        for (int i = 0; i < 12; i++) {
            State.Patient p = new State.Patient();
            p.id = String.valueOf(30000 + i);
            p.doctorUid = "10001";
            p.nickname = "患者" + i;
            p.headPic = "";
            p.age = "40";
            p.memberType = 1;
            state.patients.add(p);
            State.Consult k = new State.Consult();
            k.id = 2000 + i;
            k.doctorUid = "10001";
            k.memberId = p.id;
            k.type = 1;
            k.doctorStatus = 4;
            k.intro = "";
            // Consult i is i seconds after the start of the day. The list shows the newest first,
            // so page 1 holds 患者11 down to 患者2 and page 2 holds 患者1 and 患者0.
            k.consulttime = start + i;
            state.consults.add(k);
        }
        openWorkbench();
        // The first page holds ten rows.
        assertEquals(10, names(consults()).size());

        // Scrolling far past the end reaches the list's end and triggers the next page.
        consults().scrollBy(0, 100000);
        TestSupport.waitFor(() -> names(consults()).size() == 12);
        List<String> all = names(consults());
        assertEquals("[患者3, 患者2, 患者1, 患者0]", all.subList(8, 12).toString());
        // The toast count is kept to show that the empty third page adds no toast.
        int toasts = ShadowToast.shownToastCount();

        consults().scrollBy(0, 100000);
        // The request for page 3 is waited on first, then settle lets its empty answer reach the
        // list.
        TestSupport.waitFor(() -> "3".equals(TestSupport.server().lastRequest("docworkbench/todayconsult").fields.get("page")));
        TestSupport.settle();
        assertEquals(all, names(consults()));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A pull on the consultation page asks for page 1 again, so the list drops back to ten
        // rows.
        pull((SwipeRefreshLayout) pages.getChildAt(0));
        TestSupport.waitFor(() -> names(consults()).size() == 10);
        assertEquals("1", TestSupport.server().lastRequest("docworkbench/todayconsult").fields.get("page"));

        for (State.Patient p : state.patients) {
            // With each plan's completed follow-ups equal to its total, no follow-up is left
            // pending, and the reloaded list is empty.
            for (State.HealthPlan h : p.healthPlans) h.hadfollow = h.totalfollow;
        }
        pull((SwipeRefreshLayout) pages.getChildAt(1));
        TestSupport.waitFor(() -> texts(followups()).contains("暂无任何待办随访事项~"));
        assertEquals(0, names(followups()).size());
    }

    /** MessageUpdate 2 and 3 count up the consultation and follow-up dots; a list that loads clears its own. */
    @Test
    public void redDotsCountPushesAndClearWhenTheListLoads() throws Exception {
        openWorkbench();
        TabLayout tabs = main.findViewById(R.id.workbench_tab);
        // Two type-2 pushes and one type-3 push give the consultation dot 2 and the follow-up dot
        // 1.
        main.sendBroadcast(new Intent(MESSAGE_UPDATE).putExtra("messageType", 2));
        main.sendBroadcast(new Intent(MESSAGE_UPDATE).putExtra("messageType", 2));
        main.sendBroadcast(new Intent(MESSAGE_UPDATE).putExtra("messageType", 3));
        TestSupport.settle();
        RedDotView consultDot = tabs.getTabAt(0).getCustomView().findViewById(R.id.dot);
        RedDotView followupDot = tabs.getTabAt(1).getCustomView().findViewById(R.id.dot);
        assertEquals(2, consultDot.getValue());
        assertEquals(1, followupDot.getValue());
        assertEquals(View.VISIBLE, consultDot.getVisibility());

        // Only the consultation list is refreshed, so the follow-up dot keeps its count.
        pull((SwipeRefreshLayout) pages.getChildAt(0));
        TestSupport.waitFor(() -> consultDot.getValue() == 0);
        assertEquals(View.GONE, consultDot.getVisibility());
        assertEquals(1, followupDot.getValue());
    }

    private void openWorkbench() {
        // Signs in here, so tests change server state before calling openWorkbench rather than
        // after.
        TestSupport.signIn();
        main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_health);
        pages = main.findViewById(R.id.workbench_container_vp);
        // names returns an empty list while a page or its adapter is missing, so the wait can poll
        // before the pages exist.
        TestSupport.waitFor(() -> names(consults()).size() > 0 && names(followups()).size() > 0);
    }

    private void assertRow(int row, String text, String color, int icon) {
        TextView status = status(consults(), row);
        assertEquals(text, status.getText().toString());
        assertEquals(Color.parseColor(color), status.getCurrentTextColor());
        // Index 1 of getCompoundDrawables is the top drawable (the order is left, top, right,
        // bottom).
        Drawable top = status.getCompoundDrawables()[1];
        assertEquals(icon, shadowOf(top).getCreatedFromResId());
    }

    private RecyclerView consults() {
        // Page 0 is the consultation list.
        return rows(pages.getChildAt(0));
    }

    private RecyclerView followups() {
        // Page 1 is the follow-up list.
        return rows(pages.getChildAt(1));
    }

    private static TextView status(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition is null for a row that is not laid out, so the row must
        // be on screen.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.doctor_status);
    }

    /** The names in the list's adapter, in order (what scrolling through it shows). */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Returns an empty list instead of failing while the list or its adapter is not ready yet.
        if (list == null || list.getAdapter() == null) return out;
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Items are read as TodayConsultEntity, otherwise as WaitFollowupEntity; any other
            // item type throws ClassCastException.
            out.add(item instanceof TodayConsultEntity ? ((TodayConsultEntity) item).getName()
                    : ((com.zd.repository.entity.work.WaitFollowupEntity) item).getName());
        }
        return out;
    }
}
