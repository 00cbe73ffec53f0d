/*
 * Builds file paths inside an app-specific "yuyidoctor/image" directory. The directory is resolved
 * once and kept in a static field for the rest of the process.
 */
package com.zd.yuyidoctor.app.util;

import android.content.Context;

import java.io.File;

public class ImageStorage {
    private static String cachedDir;

    /**
     * Returns null when no directory can be created; once cachedDir is set, later calls skip
     * every check and return it.
     */
    private static String resolveImageDir(Context context) {
        if (cachedDir == null) {
            // The subdirectory of getExternalFilesDir is tried first. The getFilesDir location
            // below is used only when this one is null or cannot be created.
            File internal = context.getExternalFilesDir("yuyidoctor/image");
            if (internal != null && (internal.exists() || internal.mkdirs())) {
                cachedDir = internal.getAbsolutePath();
            }

            File external = context.getFilesDir();
            if (cachedDir == null && external != null) {
                File file = new File(external, "yuyidoctor/image");
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        return null;
                    }
                }
                cachedDir = file.getAbsolutePath();
            }

        }
        return cachedDir;
    }

    public static String getImagePath(Context context, String name) {
        // 缓存目录
        String cacheDir = resolveImageDir(context);
        if (cacheDir == null) return null;
        // For example, a resolved directory "/d" and the name "a.png" give "/d/a.png". The file
        // itself is not created here.
        return cacheDir + File.separator + name;
    }
}
