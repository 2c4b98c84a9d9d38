package com.lorrelix.api.model;

import java.util.ArrayList;
import java.util.List;

/** An ad list of the own ad server (splash, skin banners and list, stickers, quick settings). */
public class CommonRespBean<T> {
    public int result;
    public DataBean<T> data = new DataBean<>();

    public static class DataBean<T> {
        public String data_id = "";
        public List<T> items = new ArrayList<>();
        public Conf conf = new Conf();
    }

    public static class Conf {
        /** Seconds: no new request before then. */
        public int next_request_time;
    }
}
