package com.lorrelix.api.model;

/** The account server's answer to api/account/info/ (also to invites and order reports). */
public class AccountInfoBean {
    public int result;
    public String info;
    public DataBean data = new DataBean();

    public static class DataBean {
        public TaskAccount account;
    }
}
