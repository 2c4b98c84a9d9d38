package com.lorrelix.api.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A template of the custom skin editor (server topic skin_template_*): a zip at downLoadUrl that
 * holds a keyboard background picture (bkg.png), a key style package (key/, a skin with its
 * info.json) and a key effect (effect/). Once downloaded, path is the folder it was unpacked into.
 * itemType 1 is a title row; noneTemplate is the "no template" entry.
 */
public class TemplateInfo implements MultiItemEntity {
    private String title;
    private String name;
    private String downLoadUrl;
    private String previewUrl;
    private boolean vip;
    private int price;
    private int itemType;
    private transient boolean noneTemplate;
    private transient boolean selected;
    private transient boolean showProgressBar;
    private transient String path;

    @Override
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getName() { return name; }
    public String getDownLoadUrl() { return downLoadUrl; }
    public String getPreviewUrl() { return previewUrl; }
    public boolean isVip() { return vip; }
    public int getPrice() { return price; }
    public boolean getNoneTemplate() { return noneTemplate; }
    public void setNoneTemplate(boolean noneTemplate) { this.noneTemplate = noneTemplate; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean getShowProgressBar() { return showProgressBar; }
    public boolean isShowProgressBar() { return showProgressBar; }
    public void setShowProgressBar(boolean showProgressBar) { this.showProgressBar = showProgressBar; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
