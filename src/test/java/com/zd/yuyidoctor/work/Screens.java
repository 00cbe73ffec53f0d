/*
 * Static helpers shared by the workbench tests. rows and texts walk a view tree depth first, pull
 * fires a SwipeRefreshLayout's refresh without a gesture, and startMain builds MainActivity with
 * the phone permissions granted. MESSAGE_UPDATE is the broadcast action the tests send, with an
 * int messageType extra, to raise red-dot counts.
 */
package com.zd.yuyidoctor.work;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.yuyidoctor.mvp.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the workbench tests share: starting the main screen, finding lists and texts, pulling to refresh. */
final class Screens {
    static final String MESSAGE_UPDATE = "com.zd.yuyidoctor.intent.action.MessageUpdate";

    /**
     * Holds only static helpers, so it has no instances.
     */
    private Screens() {
    }

    /**
     * Returns root itself if it is a RecyclerView, otherwise the first one found depth first, or
     * null if there is none.
     */
    static RecyclerView rows(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = rows(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects text in depth-first pre-order, so a TextView's text comes before any text inside
     * its children.
     */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** What a pull down hands on: the refresh layout's listener fires. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is a private field with no getter, so it is read through reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Sets the refreshing state that a real pull leaves before calling onRefresh.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** MainActivity as the launcher opens it, its permissions (phone state, calls) granted before. */
    static MainActivity startMain() {
        // Permissions are granted before the activity is built so that permission checks made
        // during create and resume pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
