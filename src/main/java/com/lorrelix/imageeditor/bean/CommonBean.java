package com.lorrelix.imageeditor.bean;

import java.util.List;

/** A page of the image list: result 0 on success, the images and the total count. */
public class CommonBean {
    public int result;
    public Data data;

    public static class Data {
        public List<ImageInfo> items;
        public int total;
    }
}
