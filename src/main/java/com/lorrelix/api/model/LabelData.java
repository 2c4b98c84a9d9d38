package com.lorrelix.api.model;

/** A sticker album label (group) of the album list; the selected one filters the list. */
public class LabelData {
    public String tag_name = "";
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
