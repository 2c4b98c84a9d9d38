package com.lorrelix.api.model;

import java.io.Serializable;
import java.util.List;

/** A page of one GIF board category from the server (its first page is kept on disk). */
public class GifItemEntity implements Serializable {
    private List<GifImageBean> list;

    public List<GifImageBean> getList() {
        return list;
    }

    /** One GIF: its address and its name (the file name it is saved under). */
    public static class GifImageBean implements Serializable {
        private String url;
        private String name;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }
}
