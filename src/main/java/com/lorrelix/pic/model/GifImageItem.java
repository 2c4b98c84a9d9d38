package com.lorrelix.pic.model;

import java.util.Objects;

/** A cell of a GIF board page: type 1 is a local file (path), type 2 a server GIF (url, name; path once saved). */
public class GifImageItem {
    private final int type;
    private String url;
    private String name;
    private String path;

    public GifImageItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The same GIF: same kind and the same address (server GIFs) or file (local ones). */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GifImageItem)) {
            return false;
        }
        GifImageItem other = (GifImageItem) o;
        return type == other.type && (type == 2 ? Objects.equals(url, other.url) : Objects.equals(path, other.path));
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, type == 2 ? url : path);
    }
}
