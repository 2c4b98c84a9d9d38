package com.lorrelix.pic.model;

import com.lorrelix.api.model.GifBoardAdItem;

import java.io.File;

/** One sticker or GIF of a board page: its image file, or a sticker ad (no file) shown among them. */
public class Gif {
    private final File file;
    private final GifBoardAdItem ad;

    public Gif(File file) {
        this.file = file;
        this.ad = null;
    }

    public Gif(GifBoardAdItem ad) {
        this.file = null;
        this.ad = ad;
    }

    public File getFile() {
        return file;
    }

    public GifBoardAdItem getAd() {
        return ad;
    }
}
