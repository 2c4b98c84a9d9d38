package com.lorrelix.api.model;

import java.io.Serializable;
import java.util.List;

/** The GIF board's categories from the server (kept on disk between runs, hence Serializable). */
public class GifTypeEntity implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "GifTypeEntity{list=" + list + "}";
    }

    /** One category: its id for the GIF list and its tab title. */
    public static class ListBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return id + ":" + name;
        }
    }
}
