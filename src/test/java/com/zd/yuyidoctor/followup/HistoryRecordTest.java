/*
 * Robolectric tests for the doctor's history activity, whose pager holds a follow-up page and a
 * consultation page. One test checks row labels, which screen each kind of row opens, and the red
 * dot on the first tab. The other seeds extra follow-ups and pages through them with a synthetic
 * upward swipe, until the server answers with code 201 and the list stops growing.
 */
package com.zd.yuyidoctor.followup;

import static com.zd.yuyidoctor.followup.Screens.layout;
import static com.zd.yuyidoctor.followup.Screens.list;
import static com.zd.yuyidoctor.followup.Screens.openHistory;
import static com.zd.yuyidoctor.followup.Screens.pager;
import static com.zd.yuyidoctor.followup.Screens.row;
import static com.zd.yuyidoctor.followup.Screens.rows;
import static com.zd.yuyidoctor.followup.Screens.text;
import static com.zd.yuyidoctor.followup.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.doctor.HistoryRecordActivity;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.ConsulationDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpDetailFragment;
import com.zd.yuyidoctor.mvp.view.fragment.doctor.FollowUpInputFragment;
import com.zd.yuyidoctor.mvp.view.widget.RedDotView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.State;

/** The doctor's history records (follow-ups and consultations), opened from the doctor centre. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.signIn();
    }

    @Test
    public void historyListsRecordsAndOpensTheRightScreenForEachRow() {
        HistoryRecordActivity history = openHistory();
        RecyclerView followUps = list(history, 0);
        // The four seeded follow-ups: row 0 is waiting for feedback and carries the label, row 1
        // is not and shows nothing.
        TestSupport.waitFor(() -> rows(followUps) == 4);
        assertEquals("王芳", text(followUps, 0, R.id.name));
        assertEquals("定性指标随访", text(followUps, 0, R.id.record_content));
        assertEquals("待填写随访反馈", text(followUps, 0, R.id.type));
        assertEquals("", text(followUps, 1, R.id.type));
        // The dot counts waiting follow-ups, here the one seeded record.
        assertEquals(1, dot(history).getValue());
        assertEquals(View.VISIBLE, dot(history).getVisibility());

        click(followUps, 0);
        assertTrue(top(history) instanceof FollowUpInputFragment);
        // Returns to the list so the next row can be clicked on it.
        history.navigateBack();
        click(followUps, 1);
        assertTrue(top(history) instanceof FollowUpDetailFragment);
        history.navigateBack();

        // false switches pages without animation, so the consultation list is laid out at once.
        pager(history).setCurrentItem(1, false);
        RecyclerView consults = list(history, 1);
        TestSupport.waitFor(() -> rows(consults) == 5);
        assertEquals("电话咨询", text(consults, 0, R.id.type));
        assertEquals("张伟", text(consults, 0, R.id.name));
        click(consults, 0);
        assertTrue(top(history) instanceof ConsulationDetailFragment);
    }

    @Test
    public void pagesLoadInOrderToTheEndAndTheDotCountsWaitingRecords() {
        State state = TestSupport.server().state();
        long now = System.currentTimeMillis() / 1000L;
        // The records are added under the state's lock because the server reads the same object.
        synchronized (state) {
            for (int i = 0; i < 9; i++) {
                State.FollowUp f = new State.FollowUp();
                f.id = "77" + i;
                f.doctorUid = "10001";
                f.memberId = "20002";
                f.name = "加测随访" + i;
                f.type = 1;
                // Two new records wait for feedback; with the seeded waiting one, that makes the
                // dot value 3.
                f.status = i < 2 ? 1 : 2;
                // addtime now-60-i makes the new records ordered from i=0 down, and the list shows
                // them before the seeded ones.
                f.addtime = now - 60 - i;
                state.followups.add(f);
            }
        }
        HistoryRecordActivity history = openHistory();
        RecyclerView followUps = list(history, 0);
        // First page: 10 rows, the nine new records plus the first seeded one.
        TestSupport.waitFor(() -> rows(followUps) == 10);
        assertEquals(3, dot(history).getValue());
        assertEquals("加测随访0", text(followUps, 0, R.id.record_content));

        pullUp(followUps);
        TestSupport.waitFor(() -> rows(followUps) == 13);
        List<String> names = new ArrayList<>();
        for (int i = 8; i < 13; i++) names.add(item(followUps, i));
        // Second page adds the remaining three seeded records, so positions 9 to 12 are the four
        // seeded follow-ups after "加测随访8": 9 + 4 = 13.
        assertEquals(Arrays.asList("加测随访8", "定性指标随访", "情绪管理随访", "日常随访", "定性指标随访"), names);

        pullUp(followUps);
        // The third swipe gets a 201 reply; the test treats that as the end, and the row count
        // must stay at 13.
        TestSupport.waitFor(() -> TestSupport.server().lastRequest("doccenter/followuprecord").code == 201);
        TestSupport.settle();
        assertEquals(13, rows(followUps));
    }

    // ---- helpers ----

    private static RedDotView dot(HistoryRecordActivity history) {
        TabLayout tabs = history.findViewById(R.id.history_record_tab);
        // The dot lives in the custom view of tab 0, the follow-up tab.
        return tabs.getTabAt(0).getCustomView().findViewById(R.id.dot);
    }

    private static String item(RecyclerView list, int position) {
        return text(list, position, R.id.record_content);
    }

    private static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        // settle() lets the click's fragment change finish before the caller checks the top
        // fragment.
        TestSupport.settle();
    }

    /** A swipe up at the end of the list, as the user asks for the next page. */
    private static void pullUp(RecyclerView list) {
        // The list must be scrolled to its last item and laid out before the swipe, or the gesture
        // would not reach the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        long t = SystemClock.uptimeMillis();
        // Finger goes down at y=600, moves to 300 after 50 ms and lifts at 100 after 100 ms: an
        // upward drag of 500 pixels.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
