/*
 * Turns the download callbacks of one album task into presenter state and view updates. Progress
 * callbacks fill the presenter's offsets, which its timeout reads. Cancel, failure and completion
 * each reset those offsets and stop the timer. On completion the zip is unpacked into the
 * expression directory, the album gets the next display position and is stored, and
 * UnzipSaveObserver reports the final result through the presenter.
 */
package com.lorrelix.pic.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.pic.expression.ExpressionDatabaseHelper;
import com.lorrelix.pic.expression.GifAlbumManager;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.util.Logger;
import com.lorrelix.util.download.DownloadListener;

import app.util.RenderPass;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.lorrelix.pic.expression.ExpressionStatistics;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

class GifDownloadListener extends DownloadListener {
        final GifDownloadPresenter presenter;
        final GifAlbum gifAlbum;
        final int itemPosition;

        GifDownloadListener(GifDownloadPresenter presenter, GifAlbum gifAlbum, int itemPosition) {
            this.presenter = presenter;
            this.gifAlbum = gifAlbum;
            this.itemPosition = itemPosition;
        }

        @Override
        public void onProgress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            Logger.log("GifDownloadPresenter", "progress =" + currentOffset);
            // The start offset is taken from the first callback that finds it still zero, so a
            // resumed run measures from its resume point.
            if (presenter.getStartOffset() == 0L) {
                presenter.setStartOffset(currentOffset);
            }
            presenter.setLastOffset(currentOffset);

            if (presenter.getTotalLength() == 0L) {
                presenter.setTotalLength(totalLength);
            }

            // Computed in long before dividing, e.g. 300 of 1200 bytes gives 25; a zero total
            // length gives 0 instead of dividing by zero.
            int progress = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
            if (presenter.getView() != null) {
                presenter.getView().onProgress(progress);
            }
        }

        @Override
        protected void onStarted(@NonNull DownloadTask task) {
        }

        @Override
        protected void onCanceled(@NonNull DownloadTask task) {
            Logger.log("GifDownloadPresenter", "canceled");
            super.onCanceled(task);
            // Skipped when the URL has no host, because the authority is then null or empty.
            if (!TextUtils.isEmpty(presenter.getAuthority())) {
                new EventTracker(BaseApp.context).event("DownloadFileResult").param("express",presenter.getAuthority() + "_canceled").send();
            }
            presenter.resetProgress();
            presenter.disposeTimeout();
        }

        @Override
        protected void onFailed(@NonNull DownloadTask task, @NonNull Exception e) {
            if (presenter.getView() != null) {
                presenter.getView().onDownloadComplete();
                presenter.getView().showError(e.getMessage());
            }
            if (!TextUtils.isEmpty(presenter.getAuthority())) {
                new EventTracker(BaseApp.context).event("DownloadFileResult").param("express",presenter.getAuthority() + "_error").send();
                // Only the first dot-separated label of the host goes into the detail event, e.g.
                // host "x.y.z" gives "x|" followed by the error message.
                String[] params = presenter.getAuthority().split("\\.");
                if (params.length > 0) {
                    new EventTracker(BaseApp.context).event("DownloadFileDetail").param("express",params[0] + "|" + e.getMessage()).send();
                }
            }
            // Failure does not call notifyDownloadResult, so the view only sees onDownloadComplete
            // and the error message.
            ExpressionStatistics.recordDownloadError(BaseApp.context, gifAlbum.getName());
            presenter.resetProgress();
            presenter.disposeTimeout();
        }

        @Override
        protected void onCompleted(@NonNull DownloadTask task) {
            Logger.log("GifDownloadPresenter", "completed");
            if (presenter.getView() != null) {
                presenter.getView().onDownloadComplete();
            }
            // Progress and the timer are cleared before unpacking, so the 60-second timeout cannot
            // cancel the task while the zip is extracted.
            presenter.resetProgress();
            presenter.disposeTimeout();
            try {
                if (task.getFile() == null) {
                    return;
                }
                GifAlbumManager.getInstance(BaseApp.context);
                GifAlbumManager.deleteAlbum(BaseApp.context, gifAlbum.getName());
                // Duration runs from startDownload's timestamp to now and is reported with the
                // archive's size in bytes.
                presenter.setDownloadDuration(System.currentTimeMillis() - presenter.getStartTime());
                RenderPass.reportDownload(presenter.getDownloadDuration(), task.getFile().length(), "emoji");
                // A false return from unzip goes through onFailed with "unzip fail", so it is
                // tracked, recorded and shown like a download error, and no result is notified.
                if (!ZipUtils.unzip(new FileInputStream(task.getFile()), PicPathUtils.getExpressionDir(BaseApp.context), true)) {
                    onFailed(task, new Exception("unzip fail"));
                    return;
                }
                new File(PicPathUtils.getExpressionDir(BaseApp.context)).setLastModified(System.currentTimeMillis());

                GifAlbumManager manager = GifAlbumManager.getInstance(BaseApp.context);
                List<GifAlbum> albums = manager.loadDbAlbums(BaseApp.context, false);
                // Places the album after all stored ones: positions 2, 5 and 3 give 6. An empty
                // list gives 1, and a null list leaves the position unchanged.
                int maxPosition = 0;
                if (albums != null) {
                    for (GifAlbum album : albums) {
                        maxPosition = Math.max(maxPosition, album.getExpressPosition());
                    }
                    // 设置为最大位置+1
                    gifAlbum.setExpressPosition(maxPosition + 1);
                }

                ExpressionDatabaseHelper helper = new ExpressionDatabaseHelper(BaseApp.context);
                // The row is written synchronously here. The Boolean emitted by insertAlbumAsync
                // is delivered on the main thread and decides the success that UnzipSaveObserver
                // reports.
                helper.insertAlbum(helper.getReadableDatabase(), gifAlbum);
                helper.insertAlbumAsync(gifAlbum, false).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UnzipSaveObserver(this));

            } catch (Exception e) {
                // Any exception in unpacking or storing is reported as a failed result for this
                // item, including a missing archive when the stream is opened.
                e.printStackTrace();
                presenter.notifyDownloadResult(false, itemPosition, gifAlbum);
            }
        }
    }
