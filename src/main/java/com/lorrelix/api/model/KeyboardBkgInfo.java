package com.lorrelix.api.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A keyboard background of the custom skin editor. type: 1 colour, 2 gradient, 3 from the server
 * (a picture, or an animated package when gif), 4 a picture of the app, 5 camera, 6 album,
 * 7 Unsplash. itemType is the row kind of the list: 1 a title, 2 an animated server background,
 * 3 a local entry, 0 a server picture.
 */
public class KeyboardBkgInfo implements MultiItemEntity {
    private int itemType;
    private int type;
    private String name;
    private String title;
    private int color;
    private int[] gradientColor;
    private int resId;
    private String fileName;
    private String previewUrl;
    private String downLoadUrl;
    private boolean gif;
    private String path;
    private String gifPath;
    private int defaultFontColor;
    private transient boolean selected;
    private transient boolean downloaded;
    private transient boolean showProgressBar;

    public KeyboardBkgInfo(int type) {
        this.type = type;
    }

    /** A title row. */
    public KeyboardBkgInfo(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public KeyboardBkgInfo(int type, int color, String name) {
        this(type);
        this.color = color;
        this.name = name;
    }

    public KeyboardBkgInfo(int type, int[] gradientColor, String name) {
        this(type);
        this.gradientColor = gradientColor;
        this.name = name;
    }

    public KeyboardBkgInfo(int type, String fileName, int resId, String name) {
        this(type);
        this.fileName = fileName;
        this.resId = resId;
        this.name = name;
    }

    public KeyboardBkgInfo(int type, String title, String previewUrl, String downLoadUrl) {
        this(type);
        this.title = title;
        this.previewUrl = previewUrl;
        this.downLoadUrl = downLoadUrl;
    }

    @Override
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public int getColor() { return color; }
    public int[] getGradientColor() { return gradientColor; }
    public int getResId() { return resId; }
    public String getPreviewUrl() { return previewUrl; }
    public String getDownLoadUrl() { return downLoadUrl; }
    public void setDownLoadUrl(String downLoadUrl) { this.downLoadUrl = downLoadUrl; }
    public boolean isGif() { return gif; }
    public void setGif(boolean gif) { this.gif = gif; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getGifPath() { return gifPath; }
    public void setGifPath(String gifPath) { this.gifPath = gifPath; }
    public int getDefaultFontColor() { return defaultFontColor; }
    public void setDefaultFontColor(int defaultFontColor) { this.defaultFontColor = defaultFontColor; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isDownloaded() { return downloaded; }
    public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }
    public boolean isShowProgressBar() { return showProgressBar; }
    public void setShowProgressBar(boolean showProgressBar) { this.showProgressBar = showProgressBar; }
}
