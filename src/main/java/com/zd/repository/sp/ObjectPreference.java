package com.zd.repository.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stores objects in SharedPreferences as JSON, one entry per class (keyed by the class name), and
 * plain boolean flags.
 */
public class ObjectPreference {
    private static final String PREFERENCE_NAME = "object_preference";
    private static final Gson gson = new Gson();

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing was saved for the class.
     */
    public static <T> T getObject(Context context, Class<T> clazz) {
        String json = getPreferences(context).getString(clazz.getName(), null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    /**
     * Replaces what was saved before for the object's class. Runs on the caller's thread.
     */
    public static void saveObject(Context context, Object object) {
        getPreferences(context).edit()
                .putString(object.getClass().getName(), gson.toJson(object))
                .commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
