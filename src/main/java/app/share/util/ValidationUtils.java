/*
 * Checks and reads raw bytes for the share code: isValid rejects null and empty arrays, and
 * toBytes reads a whole file into memory, giving null instead of throwing when reading fails.
 */
package app.share.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ValidationUtils {

    /**
     * Data worth sharing: not null and not empty.
     */
    public static boolean isValid(byte[] data) {
        return data != null && data.length > 0;
    }

    /**
     * The whole file, or null when it is missing or can't be read.
     */
    public static byte[] toBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Only the count actually read is written, so a last partial chunk of, say, 100 bytes
            // adds 100 bytes, not 8192.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally frees the file handle on both the return and the error path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
