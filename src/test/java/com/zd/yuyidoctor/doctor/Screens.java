/*
 * Helpers shared by the doctor-centre Robolectric tests, all static on a class that is never
 * instantiated. started takes the next pending launch from an activity's shadow, skips launches
 * without a component, and builds and sets up the screen that launch names. shown polls a
 * condition while moving the main looper clock forward, so layout and frame work can run between
 * checks. secondText reads a private field of a row view by reflection. find and findText search a
 * view tree depth-first for the first view that matches.
 */
package com.zd.yuyidoctor.doctor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.yuyidoctor.TestSupport;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the doctor-centre tests share: starting the screen a click asks for, waiting for frames, finding views. */
final class Screens {
    private Screens() {
    }

    @SuppressWarnings("unchecked")
    static <A extends Activity> A started(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next launch and two calls never return the same screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // permission requests are started too; the screen is the one with a component
        while (intent != null && intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            // The class named by the intent's component is loaded by reflection; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the launch intent lets the new screen read its extras through
            // getIntent; setup drives the lifecycle up to resumed, and settle then lets startup
            // work posted during it finish.
            A screen = (A) Robolectric.buildActivity(type, intent).setup().get();
            TestSupport.settle();
            return screen;
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception keeps the helper usable in lambdas and assertions
            // without throws clauses.
            throw new IllegalStateException(e);
        }
    }

    /** Waits, letting frames pass (layout runs on frames), until the screen shows what the condition asks. */
    static void shown(BooleanSupplier condition) {
        TestSupport.waitFor(() -> {
            // Each poll advances the main looper by 20 ms before checking, so frame callbacks and
            // layout passes posted since the last poll run first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static String secondText(View view) {
        try {
            // getDeclaredField searches only the view's own runtime class, so a field declared in
            // a superclass is not found and ends up as IllegalStateException.
            Field f = view.getClass().getDeclaredField("secondText");
            f.setAccessible(true);
            Object text = f.get(view);
            // A null field stays null rather than becoming the string "null", so assertEquals
            // against text fails clearly.
            return text == null ? null : text.toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pre-order depth-first search: the root itself is checked first, then children in index
     * order. The first match wins, and null comes back when nothing matches.
     */
    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View findText(View root, String text) {
        // contentEquals compares characters against any CharSequence, so styled text still
        // matches. Only TextViews and their subclasses, such as Button, are candidates.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
