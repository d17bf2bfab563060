// Plain stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia: one picked picture with its
// original, cropped and compressed paths.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Serializable in this stub, where the library's LocalMedia is Parcelable and has many more
 * fields.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String cutPath;
    private String compressPath;
    private boolean cut;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }
}
