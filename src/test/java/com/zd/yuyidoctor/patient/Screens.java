package com.zd.yuyidoctor.patient;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.yuyidoctor.TestSupport;
import com.zd.yuyidoctor.mvp.view.activity.patient.PatientArchivesActivity;
import com.zd.yuyidoctor.mvp.view.common.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the patient tests do as the doctor: open an archive the way the rows do, find lists, tap rows. */
final class Screens {
    private Screens() {
    }

    /** Opens the archive with the extras the workbench and patient-tab rows put in the intent. */
    static PatientArchivesActivity openArchive(String patientId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientArchivesActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("type", type);
        intent.putExtra("position", 3);
        PatientArchivesActivity activity = Robolectric.buildActivity(PatientArchivesActivity.class, intent)
                .setup().get();
        TestSupport.waitFor(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() > 1);
        return activity;
    }

    /** The fragment on top of the activity's stack. */
    static Fragment top(PatientArchivesActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseFragment) return fragments.get(i);
        }
        return null;
    }

    /** The first list of the top fragment. */
    static RecyclerView list(PatientArchivesActivity activity) {
        return find(top(activity).getView(), RecyclerView.class);
    }

    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row view at this adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    /** Taps the row at this adapter position. */
    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        TestSupport.settle();
    }

    /** All texts a view shows, in layout order, joined by "|". */
    static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join("|", out);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The texts of every row of the list, one string per adapter position. */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(texts(row(list, i)));
        return out;
    }

    /** The right-hand text a SeparatedTextview draws (it keeps it to itself). */
    static String secondText(View view) {
        Object text = field(view, "secondText");
        return text == null ? null : text.toString();
    }

    /** The colour of that right-hand text. */
    static int secondColor(View view) {
        return (Integer) field(view, "secondTextColor");
    }

    static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The adapter position of the first row whose texts start with this label. */
    static int rowOf(RecyclerView list, String label) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(label)) return i;
        throw new AssertionError("no row " + label + " in " + rows);
    }

    /** How many requests the server stand-in answered on this path. */
    static int requestCount(String path) {
        int n = 0;
        for (stubs.server.FakeServer.Exchange e : TestSupport.server().requests()) if (e.path.equals(path)) n++;
        return n;
    }

    static stubs.server.State.Patient patient(String id) {
        for (stubs.server.State.Patient p : TestSupport.server().state().patients) if (p.id.equals(id)) return p;
        throw new AssertionError("no patient " + id);
    }

    /** Every list under this view, in layout order. */
    static List<RecyclerView> lists(View root) {
        List<RecyclerView> out = new ArrayList<>();
        collectLists(root, out);
        return out;
    }

    private static void collectLists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectLists(g.getChildAt(i), out);
        }
    }

    /** The doctor's gesture for the next page: scroll to the end, or pull up a list that doesn't scroll. */
    static void pullUp(RecyclerView list) {
        if (list.canScrollVertically(1)) {
            list.scrollBy(0, 100000);
        } else {
            long t = android.os.SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f;
            float from = list.getHeight() * 0.8f;
            float to = list.getHeight() * 0.2f;
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, to, 0));
        }
        TestSupport.settle();
    }
}
