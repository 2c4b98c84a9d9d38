package com.lorrelix.pic.model;

import android.content.Context;

import com.lorrelix.pic.util.PicPathUtils;

import java.io.File;
import java.io.FileReader;
import java.util.List;

import org.json.JSONObject;

/**
 * A sticker album: from the server's album list, from an album folder's info.json (same field names), or
 * from a row of the album table. status is 0 not downloaded, 1 downloaded in an older version, 2 downloaded.
 */
public class GifAlbum {
    private String name;
    private String version;
    private String title;
    private String description;
    private String downloadUrl;
    private String iconUrl;
    private String picUrl;
    private String pre_view;
    private List<String> urlConvert;
    private int type;
    private int expressPosition;
    private int deleted;
    private int adPosition = -1;
    private transient int status;
    private transient boolean selected;
    public transient boolean isRecent;
    private transient com.lorrelix.api.model.NewEmojiListAd emojiListAd;
    private transient com.lorrelix.api.model.NewEmojiBannerAd emojiBannerAd;

    public GifAlbum() {
    }

    public GifAlbum(String name, String version, int type) {
        this.name = name;
        this.version = version;
        this.type = type;
    }

    public GifAlbum(String name, String version, int type, int expressPosition) {
        this(name, version, type);
        this.expressPosition = expressPosition;
    }

    /** Sets status from the album folder on disk: its info.json version against this album's. */
    public void initStatus(Context context) {
        status = 0;
        File info = new File(PicPathUtils.getExpressionDir(context), name + File.separator + "info.json");
        if (!info.exists()) {
            return;
        }
        String local = "";
        try (FileReader reader = new FileReader(info)) {
            StringBuilder text = new StringBuilder();
            char[] buf = new char[1024];
            for (int n; (n = reader.read(buf)) > 0; ) text.append(buf, 0, n);
            local = new JSONObject(text.toString()).optString("version", "");
        } catch (Exception ignored) {
        }
        status = version == null || version.equals(local) ? 2 : 1;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getPre_view() { return pre_view; }
    public void setPre_view(String pre_view) { this.pre_view = pre_view; }
    public List<String> getUrlConvert() { return urlConvert; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getExpressPosition() { return expressPosition; }
    public void setExpressPosition(int expressPosition) { this.expressPosition = expressPosition; }
    public int getDeleted() { return deleted; }
    public void setDeleted(int deleted) { this.deleted = deleted; }
    public com.lorrelix.api.model.NewEmojiListAd getEmojiListAd() { return emojiListAd; }
    public void setEmojiListAd(com.lorrelix.api.model.NewEmojiListAd ad) { this.emojiListAd = ad; }
    public com.lorrelix.api.model.NewEmojiBannerAd getEmojiBannerAd() { return emojiBannerAd; }
    public void setEmojiBannerAd(com.lorrelix.api.model.NewEmojiBannerAd ad) { this.emojiBannerAd = ad; }
    public int getAdPosition() { return adPosition; }
    public void setAdPosition(int adPosition) { this.adPosition = adPosition; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
