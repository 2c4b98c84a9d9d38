package com.lorrelix.softkeyboard.skin;

/** The server's answer to a skin lookup by name (api/skin/get_skin_by_name/). */
public class BaseResp {
    public int result;
    public Data data;

    public static class Data {
        public Skin skin;
    }
}
