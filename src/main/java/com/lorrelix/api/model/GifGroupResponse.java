package com.lorrelix.api.model;

import java.util.List;

/** The album labels of the sticker store. */
public class GifGroupResponse {
    public int result;
    public Data data;

    public static class Data {
        public List<LabelData> groups;
    }
}
