package com.lorrelix.api.model;

import java.io.Serializable;

/** One AI style (skin or sticker) that the AI server offers. */
public class AiInfoBean implements Serializable {
    public String id;
    public String name;
    public String preview_img;
    public boolean available = true;
    public int price;
    public boolean selected;

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
