// Stand-in for a notch-screen helper library's manager (not served here; the code names it only by
// this obfuscated name). It reads the platform DisplayCutout (API 28+); older systems report no notch.
package b.i.a;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    /** The single instance. */
    public static b_2 a() {
        return INSTANCE;
    }

    /** Calls back with the activity window's notch info once the window is attached. */
    public void a(Activity activity, a_2.a_3 callback) {
        final View decor = activity.getWindow().getDecorView();
        if (decor.isAttachedToWindow()) {
            callback.a(readNotch(decor));
        } else {
            decor.post(() -> callback.a(readNotch(decor)));
        }
    }

    private static a_2.b_2 readNotch(View decor) {
        a_2.b_2 info = new a_2.b_2();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = decor.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                info.a = true;
                info.b.addAll(cutout.getBoundingRects());
            }
        }
        return info;
    }
}
