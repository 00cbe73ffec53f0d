package app.share.util;

import android.content.Context;

/**
 * Application context for code that has none at hand. Set at start by AppInitService (and by the
 * first ImageMessage loaded while it is still empty).
 */
public class AppContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }
}
