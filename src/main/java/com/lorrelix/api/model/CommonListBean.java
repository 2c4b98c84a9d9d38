package com.lorrelix.api.model;

import java.util.ArrayList;
import java.util.List;

/** A list of the server's /api/list/get/ (by topic): result 0 is success, else message says why. */
public class CommonListBean<T> {
    public int result;
    public String message;
    public Data<T> data = new Data<>();

    public static class Data<T> {
        public List<T> items = new ArrayList<>();
    }
}
