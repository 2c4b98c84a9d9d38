package com.lorrelix.api.model;

/** The account server's answer to api/common/config/ and to the lookup of its host. */
public class TaskConfigResp {
    public int result;
    public DataBean data;
    public String host;
    public int interval;

    public static class DataBean {
        /** A TaskConfig as JSON. */
        public String config;
    }
}
