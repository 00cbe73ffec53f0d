package app.share.media.codec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.share.util.AppContextHolder;
import app.share.util.ValidationUtils;

/**
 * Turns the image sources of an ImageMessage into bytes and files. Every method returns null when
 * the image can't be had.
 */
public class ImageCodec {
    /**
     * Folder under the cache directory that shared images are written to.
     */
    public static final String SHARE_DIR = "share";

    private static final int QUALITY = 100;

    /**
     * The file re-encoded in the given format; its raw bytes when it isn't a decodable image.
     */
    public static byte[] fileToBytes(File file, Bitmap.CompressFormat format) {
        if (file == null || !file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return ValidationUtils.toBytes(file);
        }
        byte[] data = bitmapToBytes(bitmap, format);
        bitmap.recycle();
        return data;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(format, QUALITY, out)) {
            return null;
        }
        return out.toByteArray();
    }

    /**
     * The bytes of the file at this path, as stored.
     */
    public static byte[] pathToBytes(String path) {
        return path == null ? null : ValidationUtils.toBytes(new File(path));
    }

    /**
     * A drawable resource encoded in the given format. Resources carry no orientation, so
     * autoRotate changes nothing here.
     */
    public static byte[] resourceToBytes(Context context, int resourceId, boolean autoRotate, Bitmap.CompressFormat format) {
        if (context == null || resourceId == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (bitmap == null) {
            return null;
        }
        byte[] data = bitmapToBytes(bitmap, format);
        bitmap.recycle();
        return data;
    }

    /**
     * Writes the bytes to the share folder of the cache directory, named after their content, so
     * the same image is written once. Needs AppContextHolder's context.
     */
    public static File bytesToFile(byte[] data) {
        Context context = AppContextHolder.getContext();
        if (!ValidationUtils.isValid(data) || context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), SHARE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        boolean png = data.length > 1 && (data[0] & 0xFF) == 0x89 && data[1] == 'P';
        File file = new File(dir, digest(data) + (png ? ".png" : ".jpg"));
        if (file.isFile() && file.length() == data.length) {
            return file;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String digest(byte[] data) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                name.append(String.format("%02x", b & 0xFF));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(System.currentTimeMillis());
        }
    }
}
