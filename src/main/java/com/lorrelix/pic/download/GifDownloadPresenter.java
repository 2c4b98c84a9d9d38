/*
 * Starts an album download by choosing the primary or backup URL and enqueuing an OkDownload task
 * with a GifDownloadListener, alongside a 60-second timer. The listener writes progress offsets
 * back into this presenter and calls notifyDownloadResult for the outcome. If the timer fires, it
 * cancels the task and uses the measured progress to decide whether later downloads switch hosts.
 * That choice is persisted in a preference read by the constructor.
 */
package com.lorrelix.pic.download;

import android.net.Uri;

import io.reactivex.annotations.NonNull;
import com.liulishuo.okdownload.DownloadTask;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.RxUtils;
import com.lorrelix.ime.util.ImageSendKt;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.view.InputTestActivity;
import com.lorrelix.util.Logger;

import event.AlbumStatusEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import com.lorrelix.pic.expression.ExpressionStatistics;

public class GifDownloadPresenter implements GifDownloadContract.Presenter {

    private static final String TAG = "GifDownloadPresenter";
    /**
     * Set to null by detachView; every use checks for null, because callbacks can still arrive
     * after the view is gone.
     */
    private GifDownloadContract.View2 view;
    private long startTime;
    private long downloadDuration;


    /**
     * Offsets of the current run, filled by the listener's progress callbacks and cleared by
     * resetProgress; the timeout compares them to judge speed.
     */
    private long startOffset = 0L;
    private long lastOffset = 0L;
    private long totalLength = 0L;
    private Disposable timeoutDisposable;
    /**
     * Starts from the persisted preference and is flipped by the timeout.
     */
    private boolean useBackupUrl;
    /**
     * Host of the URL last started, used as the prefix of tracking events; empty until a download
     * starts.
     */
    private String authority = "";
    private DownloadTask downloadTask;

    public GifDownloadPresenter(GifDownloadContract.View2 view) {

        this.view = view;
        useBackupUrl = PrefUtils.getBoolean("EXPRESS_BACKUP_URL", false);
    }

    @Override
    public void detachView() {
        disposeTimeout();
        this.view = null;
    }

    @Override
    public void startDownload(final GifAlbum gifAlbum, final int itemPosition, String fromTag, String tabTag) {
        if (view != null) {
            view.onDownloadStart();
        }
        ExpressionStatistics.recordDownloadStart(BaseApp.context, gifAlbum.getName(), fromTag, tabTag);
        startTime = System.currentTimeMillis();
        File dir = new File(PicPathUtils.getExpressionDir((BaseApp.context)));
        // The timer starts before enqueueing, so the 60 seconds also cover connection time.
        startTimeoutTimer();

        //判断地址为主地址还是备用地址
        String downloadUrl = gifAlbum.getDownloadUrl();
        if (useBackupUrl) {
            String backupUrl = buildBackupUrl(gifAlbum, downloadUrl);
            // An empty result means neither domain was found, and the primary URL is kept.
            if (!backupUrl.isEmpty()) {
                downloadUrl = backupUrl;
            }
        }
        Logger.log(TAG, "downloadUrl = " + downloadUrl);
        authority = Uri.parse(downloadUrl).getAuthority();
        // The zip is named after the album in the expression directory. passIfAlreadyCompleted
        // false forces a fresh download even if that file finished before, and progress callbacks
        // come at most every 30 ms.
        downloadTask = new DownloadTask.Builder(downloadUrl, dir).setFilename(gifAlbum.getName() + ".zip").setMinIntervalMillisCallbackProcess(30).setPassIfAlreadyCompleted(false).build();
        downloadTask.enqueue(new GifDownloadListener(GifDownloadPresenter.this, gifAlbum, itemPosition));
    }

    void notifyDownloadResult(boolean isSuccess, int itemPosition, GifAlbum gifAlbum) {
        // Only success posts the album status event, opens the test activity, records success and
        // clears the converted cache. The update flag, view callback and two tracking events
        // follow for both outcomes.
        if (isSuccess) {
            EventBus.getDefault().post(new AlbumStatusEvent(1, gifAlbum.getName()));
            InputTestActivity.launch(BaseApp.context);
            ExpressionStatistics.recordDownloadSuccess(BaseApp.context, gifAlbum.getName());
            ImageSendKt.deleteConvertedCache(gifAlbum.getName(), null);
        }

        PrefUtils.putBoolean(BaseApp.context, "IS_EXPRESSION_UPDATED", true);
        if (view != null) view.onDownloadFinished(isSuccess, itemPosition, gifAlbum);
        new EventTracker(BaseApp.context).event("onClickActionInGifs").param("StickerPackDownloadTimes", gifAlbum.getName()).send();
        new EventTracker(BaseApp.context).event("onClickActionInGifsOnline").param("StickerPackDownloadTimes", gifAlbum.getName()).send();
    }

    /**
     * 在 urlConvert 的两个域名之间互换 url 的域名，都不包含时返回空串
     */
    private String buildBackupUrl(GifAlbum gifAlbum, String downloadUrl) {
        // A null album, or fewer than two urlConvert entries, returns the input unchanged rather
        // than an empty string.
        if (gifAlbum == null)
            return downloadUrl;

        if (gifAlbum.getUrlConvert() == null || gifAlbum.getUrlConvert().size() < 2)
            return downloadUrl;

        String backupDomain1 = gifAlbum.getUrlConvert().get(0);
        String backupDomain2 = gifAlbum.getUrlConvert().get(1);

        String out = "";
        // With urlConvert [hostA, hostB], every occurrence of hostA becomes hostB; domain 1 is
        // checked first when both appear.
        if (downloadUrl.contains(backupDomain1)) {
            out = downloadUrl.replace(backupDomain1, backupDomain2);
        } else if (downloadUrl.contains(backupDomain2)) {
            out = downloadUrl.replace(backupDomain2, backupDomain1);
        }

        Logger.log(TAG, "getBackupUrl =" + out);
        return out;
    }

    long getDownloadDuration() {
        return downloadDuration;
    }

    private boolean isUseBackupUrl() {
        return useBackupUrl;
    }

    String getAuthority() {
        return authority;
    }

    GifDownloadContract.View2 getView() {
        return view;
    }

    long getStartOffset() {
        return startOffset;
    }

    long getStartTime() {
        return startTime;
    }

    private DownloadTask getDownloadTask() {
        return downloadTask;
    }

    long getTotalLength() {
        return totalLength;
    }

    void setDownloadDuration(long time) {
        downloadDuration = time;
    }

    private void setUseBackupUrl(boolean isBackup) {
        useBackupUrl = isBackup;
    }

    void setStartOffset(long offset) {
        startOffset = offset;
    }

    void setLastOffset(long offset) {
        lastOffset = offset;
    }

    void setTotalLength(long length) {
        totalLength = length;
    }

    private boolean isDownloadSlow() {
        // An unknown length counts as slow. Otherwise slow means at most 10% fetched since the
        // first progress callback: start 50, last 120 and total 1000 give 0.07, so slow.
        if (totalLength == 0) {
            return true;
        }

        return (double) (lastOffset - startOffset) / totalLength <= 0.1;
    }

    /**
     * Called by the listener on cancel, failure and completion, so the next download measures its
     * speed from zero.
     */
    void resetProgress() {
        this.startOffset = 0L;
        this.lastOffset = 0L;
        this.totalLength = 0L;
    }

    private void startTimeoutTimer() {
        // Emits a single value 0 after a 60-second delay, produced on the io scheduler and handled
        // on the main thread; disposeTimeout stops it before it fires.
        timeoutDisposable = Observable.intervalRange(0L, 1L, 60L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {

                    @Override
                    public void onNext(@NonNull Long i) {
                        //到了超时时间，如果下载还没完成就取消下载
                        if (getDownloadTask() != null) {
                            getDownloadTask().cancel();
                            //1min以下如果下载的量小于整体量的10%就是下载过慢
                            boolean isNeedChange = isDownloadSlow();
                            // On backup, a slow run switches back to primary and a fast one stays;
                            // on primary, a slow run switches to backup.
                            if (isUseBackupUrl()) {
                                if (isNeedChange) {
                                    setUseBackupUrl(false);
                                }
                            } else {
                                setUseBackupUrl(isNeedChange);
                            }
                            // Saved so that new presenters start with the same choice; the field
                            // is also updated, so the next startDownload here uses it.
                            PrefUtils.saveBoolean("EXPRESS_BACKUP_URL", isUseBackupUrl());
                            Logger.log(TAG, "isNeedChange = " + isUseBackupUrl());
                        }
                        if (getView() != null) {
                            getView().onDownloadComplete();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.log(TAG, "timeOut onError = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        RxUtils.track(timeoutDisposable);
    }

    void disposeTimeout() {
        // Called from detachView and from each of the listener's cancel, failure and completion
        // callbacks, so the timer stops once the task ends.
        RxUtils.dispose(timeoutDisposable);
    }

    @Override
    public void cancelDownload() {
        // Cancels only the most recent task; with none started, this does nothing.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }
}
