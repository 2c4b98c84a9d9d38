package com.lorrelix.imageeditor.bean;

/**
 * A picture the image editor offers: a bundled one (resId, no imageUrl) or a remote one from the
 * image list (_id, imageUrl).
 */
public class ImageInfo {
    public int _id;
    public String imageUrl;
    public int resId;
    private String name;

    public ImageInfo(int resId) {
        this.resId = resId;
    }

    public ImageInfo(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int get_id() {
        return _id;
    }
}
