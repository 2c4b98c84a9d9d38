package com.lorrelix.api.model;

import java.util.ArrayList;
import java.util.List;

/** The keyboard splash list of the app's server (topic asia_ime_splash). */
public class SplashItem {
    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items = new ArrayList<>();

        public List<ItemsBean> getItems() {
            return items;
        }

        /** One splash: its image and version, and the apps and pages its top and bottom halves open. */
        public static class ItemsBean {
            private boolean isOpen;
            private int _ver;
            private String imgUrl;
            private String topApk;
            private String bottomApk;
            private String topUrl;
            private String bottomUrl;
            private String topP;
            private String bottomP;

            public boolean isIsOpen() {
                return isOpen;
            }

            public int get_ver() {
                return _ver;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTopApk() {
                return topApk;
            }

            public String getBottomApk() {
                return bottomApk;
            }

            public String getTopUrl() {
                return topUrl;
            }

            public String getBottomUrl() {
                return bottomUrl;
            }

            public String getTopP() {
                return topP;
            }

            public String getBottomP() {
                return bottomP;
            }
        }
    }
}
