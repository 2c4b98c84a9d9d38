package com.lorrelix.customskin.key;

import com.lorrelix.api.model.KeyBkgInfo;

import java.util.List;

public interface KeyBkgContract {

    interface Presenter {
        /** refresh is true from pull-to-refresh (the cached list is not used). */
        void loadSkins(boolean refresh);

        /** Downloads the key style if it isn't there yet, then reads its key images and colours. */
        void applySkin(KeyBkgInfo item);

        void onDestroy();
    }

    interface View {
        void onDataLoaded(List<KeyBkgInfo> data);

        void onLoadFailed(String message);

        /** The item is ready and still the one chosen. */
        void onItemSelected(KeyBkgInfo item);

        /** The item is ready, but another one was chosen meanwhile. */
        void onItemDownloaded(KeyBkgInfo item);

        void onDownloadFailed(String message, KeyBkgInfo item);
    }
}
