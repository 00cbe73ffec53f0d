/*
 * Converts pt, sp and dp values to pixels by passing the given context's display metrics to
 * TypedValue.applyDimension. It also reads the system status bar height once and caches it in a
 * static field, and hides the soft keyboard for a view. Every member is static, so the cached
 * height is shared by all callers in the process.
 */
package com.zd.yuyidoctor.app.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

public class DisplayUtils {

    public static int designWidth = 360;

    public static void rememberApplication(Application application) {
        new WeakReference<>(application);
    }

    public static float ptToPx(Context context, float pt) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    private static int statusBarHeightCache = -1;

    public static int getStatusBarHeight(Context context) {
        // -1 means the height has not been read yet, so whichever context calls first decides the
        // value for the rest of the process. A height of 0 is cached like any other value. If the
        // system dimen is missing, resourceId is 0 and getDimensionPixelOffset throws
        // Resources.NotFoundException.
        if (statusBarHeightCache == -1) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeightCache = resources.getDimensionPixelOffset(resourceId);
        }
        return statusBarHeightCache;
    }

    /**
     * For example, 16 dp on a screen with density 2.0 gives 32.0 px, and the float is returned
     * without rounding.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // The keyboard is hidden only when the view is the active input target.
            // HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
            if (inputManager.isActive(view)) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
