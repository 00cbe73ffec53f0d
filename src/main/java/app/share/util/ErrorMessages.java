package app.share.util;

/**
 * Messages of the errors the share code throws.
 */
public class ErrorMessages {
    public static final String UNSUPPORTED_SOURCE = "Unsupported image source: use a File, path, resource id, byte[] or Bitmap";
}
