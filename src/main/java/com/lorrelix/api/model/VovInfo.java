package com.lorrelix.api.model;

import com.google.gson.annotations.SerializedName;

/** A key sound pack: built in (an icon resource, unpacked from the assets) or online (icon and zip from the server). */
public class VovInfo {
    /** Also the folder name under files/music. */
    public String name;
    /** The pack's zip. */
    public String url;
    @SerializedName("image_url")
    public String imageUrl;
    public transient int resId;

    public VovInfo() {
    }

    public VovInfo(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
