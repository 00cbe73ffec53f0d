package com.zd.yuyidoctor.health;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.State;

/** What the health tests share: opening a patient's archive the way the app's rows do, finding and clicking rows. */
final class HealthScreens {
    /** the seed's pregnant patient: every module has records */
    static final String PATIENT = "20001";

    private HealthScreens() {
    }

    /** A time the server gives in seconds, as the screens write it (China's locale). */
    static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** that patient in the server's live state */
    static State.Patient patient() {
        return TestSupport.server().state().patient(TestSupport.server().seedDoctor().uid, PATIENT);
    }

    /** Signs in and opens the archive of a signed patient as the patient list's row does (type 2). */
    static PatientArchivesActivity openArchive(String patientId) {
        TestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientArchivesActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("type", 2);
        intent.putExtra("position", 0);
        PatientArchivesActivity activity =
                Robolectric.buildActivity(PatientArchivesActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> rowWithText(list(top(activity)), "体检记录") >= 0);
        return activity;
    }

    /** Clicks the archive's row titled `name` and waits for the fragment it opens. */
    static <F extends Fragment> F openFromArchive(PatientArchivesActivity activity, String name, Class<F> type) {
        Fragment archive = top(activity);
        click(list(archive), rowWithText(list(archive), name));
        TestSupport.waitFor(() -> type.isInstance(top(activity)));
        return type.cast(top(activity));
    }

    /** the screen last added to the activity's container (Glide's own fragments left aside) */
    static Fragment top(android.support.v4.app.FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseFragment) return fragments.get(i);
        }
        return null;
    }

    /** the first RecyclerView in the fragment's views */
    static RecyclerView list(Fragment fragment) {
        if (fragment == null || fragment.getView() == null) return null;
        return find(fragment.getView(), RecyclerView.class);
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

    /** every text shown under the view, in layout order */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    /** the row at an adapter position, laid out (scrolled to) first */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    /** the number of rows the list shows, 0 before it has an adapter */
    static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** the texts of every row of the list, one string per row (its texts joined by '|') */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        int count = count(list);
        for (int i = 0; i < count; i++) out.add(String.join("|", texts(row(list, i))));
        if (count > 0) row(list, 0);
        return out;
    }

    /** the adapter position of the first row showing `text`, -1 if none */
    static int rowWithText(RecyclerView list, String text) {
        if (list == null || list.getAdapter() == null) return -1;
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            for (String t : rows.get(i).split("\\|")) if (t.equals(text)) return i;
        }
        return -1;
    }

    static void click(RecyclerView list, int position) {
        if (position < 0) fail("no such row");
        row(list, position).performClick();
    }
}
