package com.lorrelix.api.model;

/** The account server's access token for this install (api/common/get_etoken/). */
public class ETokenBean {
    public int result;
    public DataBean data;

    public static class DataBean {
        public String access_token = "";
        public String etoken = "";
        /** Server time, seconds. */
        public int ts;
        public int t;
        public TaskAccount account = new TaskAccount();
    }
}
