package com.zd.yuyidoctor.login;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zd.yuyidoctor.TestSupport;

/** What the sign-in tests share: typing into a field, clicking as the user does. */
final class Screens {
    private Screens() {
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A click, then the main looper runs (the click binder lets one click through per looper turn). */
    static void click(View view) {
        view.performClick();
        TestSupport.waitFor(() -> true);
    }
}
