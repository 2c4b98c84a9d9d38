package com.lorrelix.pic.model;

import java.io.File;

/** One sticker or GIF of a board page: its image file. */
public class Gif {
    private final File file;

    public Gif(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
