// Stand-in for PictureSelector's LocalMedia (image picker, not served here).
package com.luck.picture.lib.entity;

/**
 * One picked image, by its local file path. The stand-in neither crops nor compresses, so there
 * is no cut or compressed copy.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return null;
    }

    public String getCompressPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public boolean isCompressed() {
        return false;
    }
}
