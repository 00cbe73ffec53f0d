// Stand-in for PictureSelector's PictureFileUtils (image picker, not served here).
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** The picker's working directory for crop and compress output. */
    private static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_selector");
    }

    /**
     * Deletes the files in the picker's cache directory. This stand-in neither crops nor
     * compresses, so nothing of its own is normally there.
     */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
