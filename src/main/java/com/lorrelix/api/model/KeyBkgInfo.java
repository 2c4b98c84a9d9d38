package com.lorrelix.api.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorrelix.softkeyboard.skin.EffectInfo;
import com.lorrelix.softkeyboard.skin.KeyInfo;
import com.lorrelix.softkeyboard.skin.Patch9InfoParam;

import org.json.JSONObject;

import java.util.Map;

/**
 * A key style of the custom skin editor's list (server topic skin_key_*): a skin package at
 * downLoadUrl, or an installed skin (type 1). itemType 1 is a title row. The list's first item
 * carries the title order as JSON in its title. The key images and colours are read from the
 * package's info.json once it is there.
 */
public class KeyBkgInfo implements MultiItemEntity {
    public String title;
    public String name;
    public String downLoadUrl;
    public String previewUrl;
    public boolean vip;
    public int price;
    public int itemType;
    public int type;
    public transient boolean isSelected;
    public transient boolean showProgressBar;
    public transient Map<String, String> colorsBean;
    public transient JSONObject colorsJson;
    public transient Map<String, Patch9InfoParam> nineInfoMap;
    public transient Map<String, KeyInfo> keynfoMap;
    public transient EffectInfo effectInfo;

    @Override
    public int getItemType() {
        return itemType;
    }
}
