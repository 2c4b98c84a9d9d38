package com.lorrelix.pic.model;

import java.io.File;

/** An image file of a delete or sort grid and whether it is marked. */
public class GridImageItem {
    private final File mFile;
    private boolean selected;

    public GridImageItem(File file, boolean selected) {
        this.mFile = file;
        this.selected = selected;
    }

    public File getmFile() {
        return mFile;
    }

    public String getFileName() {
        return mFile.getName();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
