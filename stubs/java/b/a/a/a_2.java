// Stand-in for a screen-density adapter library (not served here; the code names it only by this
// obfuscated name). It scales the DisplayMetrics so that the screen is designWidth dp wide.
package b.a.a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class a_2 {
    private final Application application;
    private final int designWidth;

    public a_2(Application application, int designWidth) {
        this.application = application;
        this.designWidth = designWidth;
    }

    /** Installs the adapter: applies it to the application and to every activity as it is created. */
    public void a() {
        a(application, designWidth);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                a(activity, designWidth);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * (Re)applies the scaling to this context's resources: density = widthPixels / designWidth,
     * keeping the user's font scale.
     */
    public static void a(Context context, int designWidth) {
        if (context == null || designWidth <= 0) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float fontScale = context.getResources().getConfiguration().fontScale;
        float density = (float) metrics.widthPixels / designWidth;
        metrics.density = density;
        metrics.scaledDensity = density * (fontScale > 0 ? fontScale : 1f);
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }
}
