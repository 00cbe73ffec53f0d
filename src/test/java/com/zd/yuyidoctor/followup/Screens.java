/*
 * Helpers for Robolectric tests that reach the doctor's history records screen from the main
 * activity, as a user would. openHistory moves to a tab, clicks the record entry, checks the
 * intent that click starts and builds the history activity from that intent. The other helpers
 * read that activity's two-page pager. Every list read first forces a measure and layout at a
 * fixed 480 by 800, because row views and their holders only exist after a layout pass.
 */
package com.zd.yuyidoctor.followup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.MainActivity;
import com.zd.yuyidoctor.mvp.view.activity.doctor.HistoryRecordActivity;
import com.zd.yuyidoctor.mvp.view.common.BaseFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;

import org.robolectric.Robolectric;

/** What the follow-up tests share: opening the doctor's history records, finding lists and rows. */
final class Screens {
    private Screens() {
    }

    /** The doctor centre tab, then its history records entry. */
    static HistoryRecordActivity openHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(R.id.vp_container);
        // Index 2 is the third tab, and false jumps there without the scroll animation. settle
        // runs before the entry is looked up and clicked.
        tabs.setCurrentItem(2, false);
        TestSupport.settle();
        main.findViewById(R.id.record).performClick();
        // The click only records the start, so the activity is built here from this same intent,
        // extras included.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryRecordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HistoryRecordActivity.class, intent).setup().get();
    }

    static ViewPager pager(HistoryRecordActivity history) {
        return history.findViewById(R.id.history_record_container);
    }

    /** The list of a page: the pager adds both pages' views in their order when it first lays out. */
    static RecyclerView list(HistoryRecordActivity history, int page) {
        ViewPager pager = pager(history);
        assertEquals(2, pager.getChildCount());
        // page 0 is the first page and 1 the second. Only the direct children of that page's root
        // are searched, so a list nested deeper fails as missing.
        android.view.ViewGroup refresh = (android.view.ViewGroup) pager.getChildAt(page);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) return (RecyclerView) refresh.getChildAt(i);
        }
        throw new AssertionError("no list on page " + page);
    }

    /**
     * Returns the last BaseFragment in the manager's list, or null if there is none; fragments of
     * other types are skipped.
     */
    static Fragment top(FragmentActivity activity) {
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) top = f;
        }
        return top;
    }

    static int rows(RecyclerView list) {
        layout(list);
        // -1 tells a list with no adapter apart from an empty one, which gives 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    static View row(RecyclerView list, int position) {
        // scrollToPosition only records the target; the layout that follows moves there, so a row
        // beyond the first screen gets a holder.
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        // Throws if the id is missing from the row or is not a TextView.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
