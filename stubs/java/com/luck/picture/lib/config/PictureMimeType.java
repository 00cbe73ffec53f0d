// Stand-in for PictureSelector's PictureMimeType (image picker, not served here).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** The media type "images"; the only one this stand-in picks. */
    public static int ofImage() {
        return 1;
    }
}
