package com.lorrelix.api.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A key effect of the custom skin editor's list (server topic skin_effect_*): a zip at downLoadUrl
 * with the effect's files under "effect/". The list's first item names the default group (name)
 * and carries the group order as JSON (title). itemType2: 0 default group, 1 group title, 2 other
 * groups; noneEffect is the "no effect" entry.
 */
public class EffectBean implements MultiItemEntity {
    public String title;
    public String name;
    public String downLoadUrl;
    public String previewUrl;
    public boolean vip;
    public int price;
    public int itemType2;
    public transient boolean noneEffect;
    public transient boolean isSelected;
    public transient boolean showProgressBar;
    public transient boolean downloaded;

    @Override
    public int getItemType() {
        return itemType2;
    }
}
