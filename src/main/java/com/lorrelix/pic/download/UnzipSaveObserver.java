/*
 * Receives the Boolean from the asynchronous album insert and turns it into the download's final
 * result, using the listener's presenter, item position and album.
 */
package com.lorrelix.pic.download;

import android.text.TextUtils;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.EventTracker;

class UnzipSaveObserver extends BaseObserver<Boolean> {
        final GifDownloadListener listener;

        UnzipSaveObserver(GifDownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onNext(Boolean aBoolean) {
            // The success event is sent whenever a value arrives; the Boolean itself decides
            // whether notifyDownloadResult reports success.
            if (!TextUtils.isEmpty(listener.presenter.getAuthority())) {
                new EventTracker(BaseApp.context).event("DownloadFileResult").param("express",listener.presenter.getAuthority() + "_success").send();
            }
            listener.presenter.notifyDownloadResult(aBoolean, listener.itemPosition, listener.gifAlbum);
        }

        @Override
        public void onError(Throwable e) {
            // An insert error is reported as a failed result.
            listener.presenter.notifyDownloadResult(false, listener.itemPosition, listener.gifAlbum);
        }
    }
