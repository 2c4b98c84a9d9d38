package com.lorrelix.pic.model;

import java.util.List;

/**
 * A row of the made-faces page: type 1 a title, 2 an image, 3 an empty cell, 4 the maker entry.
 */
public class CustomEmojiItem {
    private final int type;
    private String titleName;
    private ImageItem imageItem;
    private List<ImageItem> contentList;

    public CustomEmojiItem(int type, String titleName) {
        this.type = type;
        this.titleName = titleName;
    }

    public CustomEmojiItem(int type, ImageItem imageItem) {
        this.type = type;
        this.imageItem = imageItem;
    }

    public int getType() {
        return type;
    }

    public String getTitleName() {
        return titleName;
    }

    public ImageItem getImageItem() {
        return imageItem;
    }

    public void setContentList(List<ImageItem> contentList) {
        this.contentList = contentList;
    }

    /** An image: type 0 online (url), 1 a local file (path). */
    public static class ImageItem {
        private final String name;
        private final String path;
        private String url;
        private int type = 1;

        public ImageItem(String name, String path) {
            this.name = name;
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }
    }
}
