package com.lorrelix.imageeditor.bean;

/** The quotes the image editor offers; each item is a text and its key. */
public class QuoteItemBean {
    public static class DataBean {
        public static class ItemsBean {
            public String text;
            public String key;

            public ItemsBean(String text, String key) {
                this.text = text;
                this.key = key;
            }
        }
    }
}
