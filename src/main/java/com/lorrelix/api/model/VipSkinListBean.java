package com.lorrelix.api.model;

import java.util.HashMap;
import java.util.Map;

/** The VIP skins and their prices in coins. */
public class VipSkinListBean {
    public int result;
    public DataBean data;

    public static class DataBean {
        public Map<String, Integer> skin_prices = new HashMap<>();
    }
}
