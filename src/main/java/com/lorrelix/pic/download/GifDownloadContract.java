/*
 * Declares the view and presenter pair for downloading one GIF album. The presenter starts or
 * cancels a download and reports start, progress, completion, errors and the per-item result back
 * through the view.
 */
package com.lorrelix.pic.download;

import android.content.Context;

import com.lorrelix.pic.model.GifAlbum;

public class GifDownloadContract {

    public interface View2 {

        Context getContext2();

        void onProgress(int progress);

        void onDownloadStart();

        void onDownloadComplete();

        void showError(String message);

        void onDownloadFinished(boolean isSuccess, int itemPosition, GifAlbum gifAlbum);
    }

    public interface Presenter {

        void startDownload(GifAlbum gifAlbum, int itemPosition, String fromTag, String tabTag);

        void cancelDownload();

        void detachView();
    }


}
