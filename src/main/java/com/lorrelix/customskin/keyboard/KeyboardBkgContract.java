/*
 * Pairs a presenter that loads, downloads and releases background entries with a view that
 * receives the loaded list, load errors and the outcome of each entry's download.
 */
package com.lorrelix.customskin.keyboard;

import com.lorrelix.api.model.KeyboardBkgInfo;

import java.io.File;
import java.util.List;

public interface KeyboardBkgContract {

    interface KeyboardBkgPresenter {
        void loadData(boolean reset);

        List<KeyboardBkgInfo> getData();

        void download(KeyboardBkgInfo info);

        void onDestroy();
    }

    interface KeyboardBkgView {

        void onDownloadSuccess(KeyboardBkgInfo info);

        void onDownloadFailed(String error, KeyboardBkgInfo info);

        void onLoadFailed(String error);

        void onDataLoaded(List<KeyboardBkgInfo> data);

        void onDownloaded(KeyboardBkgInfo info, File file);
    }
}
