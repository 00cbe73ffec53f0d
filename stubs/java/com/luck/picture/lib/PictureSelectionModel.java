// Stand-in for PictureSelector's selection model (image picker, not served here).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The picker's options. forResult shows no gallery: it lists the image files in the device's
 * pictures folder (external storage, Environment.DIRECTORY_PICTURES), newest first, and hands back
 * as many as the caller allows (one in single mode, else maxSelectNum) to the caller's
 * onActivityResult: RESULT_OK with the paths, or RESULT_CANCELED when there is no image.
 * Camera, crop, compression, preview and zoom are not offered.
 */
public class PictureSelectionModel {
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private final PictureSelector selector;
    private int minSelectNum = 0;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;

    /** Only images are offered, whatever the media type. */
    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    /** Picks the images and delivers them, after the current main-thread work, under this request code. */
    public void forResult(final int requestCode) {
        int limit = selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
        List<File> images = listImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        final ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < images.size() && paths.size() < limit; i++) {
            paths.add(images.get(i).getAbsolutePath());
        }
        final int resultCode = paths.isEmpty() || paths.size() < minSelectNum ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        final Intent data = new Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_PATHS, paths);
        new Handler(Looper.getMainLooper()).post(() -> deliver(requestCode, resultCode, data));
    }

    private void deliver(int requestCode, int resultCode, Intent data) {
        if (selector.fragment != null) {
            if (selector.fragment.isAdded()) {
                selector.fragment.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        try {
            // Activity.onActivityResult is protected; it dispatches to the caller's override.
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(selector.activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The image files under this folder and its subfolders, newest first. */
    private static List<File> listImages(File dir) {
        List<File> images = new ArrayList<>();
        collect(dir, images);
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return images;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, out);
            } else if (isImage(file.getName())) {
                out.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
