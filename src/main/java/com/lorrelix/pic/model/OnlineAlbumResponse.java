package com.lorrelix.pic.model;

import java.util.ArrayList;
import java.util.List;

/** One page of the sticker store: albums, banner albums, and ads placed by adPosition. */
public class OnlineAlbumResponse {
    public int result;
    public Data data = new Data();

    public static class Data {
        public List<GifAlbum> list = new ArrayList<>();
        public List<GifAlbum> banners = new ArrayList<>();
        public List<GifAlbum> ads;
        public int has_more;
    }
}
