/*
 * Downloads skin packages, unpacks them into a folder per skin, checks installed skins for newer
 * versions, and fetches shader packages, reporting progress and outcomes to a view that may be
 * detached. Each download starts a 60-second timer. If the task is still running when it fires,
 * the timer cancels it and uses how little data arrived to decide whether the next attempt uses
 * the alternate host. That choice is kept in preferences. The download callbacks, the Rx chains
 * and the timer share the progress fields and the view reference, and every view call checks for
 * null because destroy() clears the view.
 */
package com.lorrelix.skin.download;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.lorrelix.api.ApiClient;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.RxUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.gifts.TaskAccountUtil;
import com.lorrelix.skin.SkinInstallChecker;
import com.lorrelix.skin.SkinPreviewCache;
import com.lorrelix.softkeyboard.skin.BaseResp;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.util.Logger;
import app.util.RenderPass;
import com.lorrelix.util.download.DownloadListener;

import com.lorrelix.api.ApiConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.ResponseBody;

public abstract class SkinDownloadPresenter implements SkinDownloadContract.DownloadSkinPresenter {
    private static final String TAG = "DownLoadSkinPresenter";

    /**
     * Set to null by destroy(); all callbacks check it before touching the view.
     */
    private SkinDownloadContract.DownloadSkinView view;
    /**
     * Read from preferences at construction and rewritten by the timeout timer, so the host choice
     * carries over to later presenters.
     */
    private boolean useBackupUrl;
    private Disposable timeoutDisposable;
    private DownloadTask downloadTask;
    private Disposable skinUpdateDisposable;
    /**
     * Keyed by skin name; marks skins whose update check has already been started by
     * downloadSkinUpdate.
     */
    private Map<String, Boolean> downloadingSkins = new HashMap<>();
    private Disposable shaderDisposable;
    private long startTime;
    private long downloadDuration;
    /**
     * Authority of the current download URL, used as the label in the success, error and cancel
     * events.
     */
    private String downloadHost;
    /**
     * Progress window read by isSlowDownload: the first non-zero offset seen, the latest offset,
     * and the first non-zero total length.
     */
    private long startOffset = 0L;
    private long currentOffset = 0L;
    private long totalLength = 0L;

    public SkinDownloadPresenter(SkinDownloadContract.DownloadSkinView view) {
        this.view = view;
        useBackupUrl = PrefUtils.getBoolean("SKIN_BACKUP_URL", false);
    }

    private String getBackupUrl(Skin skin, String url) {
        if (skin == null)
            return url;
        // Needs at least two conversion entries. If the URL contains the first entry, every
        // occurrence is replaced by the second; otherwise, if it contains the second, every
        // occurrence is replaced by the first. If it contains neither, or there are fewer than two
        // entries, the URL is returned unchanged.
        if (skin.getUrlConvert() != null && skin.getUrlConvert().size() >= 2) {
            String url1 = skin.getUrlConvert().get(0);
            String url2 = skin.getUrlConvert().get(1);
            String isNeedChange = url;
            if (url.contains(url1)) {
                isNeedChange =  url.replace(url1, url2);
            } else if (url.contains(url2)) {
                isNeedChange =  url.replace(url2, url1);
            }
            Logger.debug(TAG, "getBackupUrl =" + isNeedChange);
            return isNeedChange;
        }
        return url;
    }

    // Slow when at most 10% of the file arrived since the first progress callback.
    private boolean isSlowDownload() {
        // An unknown total counts as slow. Example: startOffset 1,000, currentOffset 9,000, total
        // 100,000 gives 8,000 / 100,000 = 0.08, which is slow; 12,000 bytes received would give
        // 0.12, which is not.
        if (totalLength == 0) return true;
        return (double) (currentOffset - startOffset) / totalLength <= 0.1;
    }

    private void resetProgress() {
        startOffset = 0L;
        currentOffset = 0L;
        totalLength = 0L;
    }


    // Cancels a download still running after 60 seconds and decides whether to switch to the backup url.
    private void startTimeoutTimer() {
        // Disposes any earlier timer so only one 60-second countdown is active per presenter.
        stopTimeoutTimer();
        // intervalRange with count 1 and an initial delay of 60 emits a single value after 60
        // seconds and then completes.
        timeoutDisposable = Observable.intervalRange(0L, 1L, 60, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long integer) {
                        // A slow download flips the flag: the backup host is dropped if it was in
                        // use, or adopted if it was not. A download that is not slow keeps the
                        // backup host if it was in use, and otherwise leaves the flag false.
                        if (downloadTask != null) {
                            downloadTask.cancel();
                            boolean isNeedChange = isSlowDownload();
                            if (useBackupUrl) {
                                if (isNeedChange) {
                                    useBackupUrl = false;
                                }
                            } else {
                                useBackupUrl = isNeedChange;
                            }
                            PrefUtils.putBoolean("SKIN_BACKUP_URL", useBackupUrl);
                            Logger.debug(TAG, "isNeedChange = " + useBackupUrl);
                        }
                        if (view != null)
                            view.hideLoading();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.debug(TAG, "timeOut onError = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registered with RxUtils as well as stored, so it can be disposed through either path.
        RxUtils.track(timeoutDisposable);
    }

    private void stopTimeoutTimer() {
        RxUtils.dispose(timeoutDisposable);
    }

    @Override
    public void destroy() {
        // Disposes the update check, the timer and the shader download, then clears the view so
        // late emissions become no-ops.
        RxUtils.dispose(skinUpdateDisposable);
        RxUtils.dispose(timeoutDisposable);

        if (shaderDisposable != null) {
            shaderDisposable.dispose();
            shaderDisposable = null;
        }
        view = null;
    }

    @Override
    public void cancelDownload() {
        // Cancelling causes the download library to deliver onCanceled, which resets progress and
        // stops the timer.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    @Override
    public void reportSkinSelected(Skin skin) {
        new EventTracker(BaseApp.context)
                .setEvent("onSelectSkin")
                .put("skin", skin == null ? "default" : skin.getReportName())
                .report();
    }

    @Override
    public void checkLocalSkin(final Skin skin) {

        // The folder and the zip share a base path, download dir plus skin name; the zip adds
        // ".zip".
        String rootFile = FileUtils.getDownloadDir(BaseApp.context) + skin.getName();
        String skinFile = rootFile + ".zip";
        File skinRootFile = new File(rootFile);
        if (skinRootFile.exists()) {
            // 检查本地文件是否合法
            skin.copy(SkinManager.loadSkin(BaseApp.context, skin.getName()));
            if (SkinManager.isSkinInstalled(BaseApp.context, skin)) {
                // 本地皮肤可用，检查是否需要更新
                downloadSkinUpdate(skin, rootFile);
                return;
            } else {
                // An unusable folder is deleted, and control falls through to try the zip archive
                // instead.
                FileUtils.deleteFile(skinRootFile);
            }
        }

        File skinZipFile = new File(skinFile);
        // If neither the folder nor the zip yields an installed skin, the method returns without
        // calling the view.
        if (skinZipFile.exists()) {
            // 检查本地压缩包文件是否合法
            boolean unzipSucc = ZipUtils.unzipFile(skinFile, rootFile);
            if (unzipSucc) {
                downloadSkinUpdate(skin, rootFile);
                return;
            } else {
                skinZipFile.delete();
            }
        }
    }

    @Override
    public void downloadSkin(final Skin skin) {
        if (skin.isVip_only()) {
            TaskAccountUtil.getInstance().addDownloadedVipSkin(skin.getName());
        }
        final File downloadDir = new File(FileUtils.getDownloadDir(BaseApp.context));
        String fileName = skin.getName() + ".zip";
        final String skinRootFilePath = FileUtils.getDownloadDir(BaseApp.context) + skin.getName();
        final String skinFilePath = skinRootFilePath + ".zip";
        // Started before enqueueing, so the 60 seconds also cover connection setup.
        startTimeoutTimer();
        String downloadUrl = skin.getUrl();
        if (useBackupUrl) {
            downloadUrl = getBackupUrl(skin, downloadUrl);
        }
        // When a shader still has to be installed, the skin download fills only the upper half of
        // the progress bar (see onProgress).
        boolean downloadShader = skin.getShaderId() != null && !skin.getShaderId().isEmpty()&& !SkinInstallChecker.isShaderInstalled(skin);
        downloadHost = Uri.parse(downloadUrl).getAuthority();
        Logger.debug(TAG, "downloadUrl = " + downloadUrl);
        // setPassIfAlreadyCompleted(false) makes the library fetch the file again even if a
        // completed copy exists. Progress callbacks come at most every 30 ms.
        downloadTask = new DownloadTask.Builder(downloadUrl, downloadDir)
                .setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(false)
                .build();
        downloadTask.enqueue(new DownloadListener() {
            @Override
            protected void onStarted(@NonNull DownloadTask task) {
                Logger.debug(TAG, "started");
                // The start time is later used in unzipSkin to compute the download duration that
                // is reported.
                startTime = System.currentTimeMillis();
                if (view != null) {
                    view.showLoading("", "");
                }
                File skinRootFile = new File(skinRootFilePath);
                if (!skinRootFile.exists()) {
                    skinRootFile.mkdirs();
                }
            }

            @Override
            protected void onCompleted(@NonNull DownloadTask task) {
                Logger.debug(TAG, "completed");
                // Progress is cleared so a timer or a later download does not read stale offsets.
                currentOffset = 0L;
                startOffset = 0L;
                totalLength = 0L;
                stopTimeoutTimer();
                if (view != null) {
                    view.hideLoading();
                }
                // Unzipping runs on an IO thread, and the result is delivered on the main thread,
                // where the view is updated.
                Observable.just(task)
                        .subscribeOn(Schedulers.io())
                        .map(task1 -> unzipSkin(skinFilePath, skinRootFilePath, skin, task1))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean unzipSuccess) {
                                // An unzip failure is routed through onError to onFailed, so the
                                // user sees the same error path as a failed download.
                                if (unzipSuccess == null || !unzipSuccess) {
                                    onError(new Exception("unzip fail"));
                                    return;
                                }
                                if (view != null) {
                                    if (!TextUtils.isEmpty(downloadHost)) {
                                        new EventTracker(BaseApp.context).setEvent("DownloadFileResult").put("skin", downloadHost + "_success").report();
                                    }
                                    // The preview URL is cached before the view is notified.
                                    // onSkinUpdated comes before onSkinSelected.
                                    SkinPreviewCache.cacheGifPreviewUrl(skin);
                                    view.onSkinUpdated(skin);
                                    view.onSkinSelected(skin);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                onFailed(task, new Exception("unzip fail"));
                            }
                        });
            }

            // Runs on the IO thread. On success it writes the packed marker, reloads the skin
            // metadata from the unpacked folder into the caller's skin, and reports success;
            // otherwise it returns false.
            private Boolean unzipSkin(String skinFilePath, String skinRootFilePath, Skin skin, DownloadTask task) throws Exception {
                if (task.getFile() != null) {
                    downloadDuration = System.currentTimeMillis() - startTime;
                    // The duration covers the time from onStarted to the start of unzipping, and
                    // is reported together with the file size.
                    RenderPass.reportDownload(downloadDuration, task.getFile().length(), "skin");
                }
                boolean result = ZipUtils.unzipFile(skinFilePath, skinRootFilePath);
                if (result) {
                    SkinManager.writePackedSkin(skinRootFilePath);
                    skin.copy(SkinManager.loadSkin(BaseApp.context, skin.getName()));
                    reportSelectSuccess();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onProgress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                Logger.debug(TAG, "progress =" + currentOffset);
                // Only the first non-zero offset is kept as the baseline, so bytes resumed from an
                // earlier partial file do not count toward the speed measure.
                if (startOffset == 0) {
                    startOffset = currentOffset;
                }
                if (SkinDownloadPresenter.this.totalLength == 0) {
                    SkinDownloadPresenter.this.totalLength = totalLength;
                }
                SkinDownloadPresenter.this.currentOffset = currentOffset;
                if (view != null) {
                    if (totalLength != 0) {
                        // Example: 40 of 100 bytes gives 40%. With a shader pending this becomes
                        // 40 × 0.5 + 50 = 70, because the shader download has already filled 0–50.
                        float progress = currentOffset * 100.0f / totalLength;
                        if (downloadShader)
                            progress = progress * 0.5f + 50.0f;
                        view.setProgress((int) progress);
                    } else
                        view.setProgress(0);
                }
            }

            @Override
            protected void onFailed(@NonNull DownloadTask task, @NonNull Exception e) {
                Logger.debug(TAG, "error: " + e.getMessage());
                if (view != null) {
                    view.hideLoading();
                    view.onDownloadError();
                }
                if (!TextUtils.isEmpty(downloadHost)) {
                    new EventTracker(BaseApp.context).setEvent("DownloadFileResult").put("skin", downloadHost + "_error").report();
                    // The detail event carries the first label of the host plus the message; for
                    // example, host "cdn.a.b" and message "x" give "cdn|x".
                    String[] host = downloadHost.split("\\.");
                    if (host.length > 0) {
                        new EventTracker(BaseApp.context).setEvent("DownloadFileDetail").put("skin", host[0] + "|" + e.getMessage()).report();
                    }
                }
                // The failure is reported, and then progress and the timer are cleared, as in
                // onCanceled.
                reportSelectFailed();
                resetProgress();
                stopTimeoutTimer();
            }

            @Override
            protected void onCanceled(@NonNull DownloadTask task) {
                Logger.debug(TAG, "canceled");
                File file = task.getFile();
                if (file != null) {
                    Logger.debug(TAG, "canceled:" + file.length());
                }
                if (!TextUtils.isEmpty(downloadHost)) {
                    new EventTracker(BaseApp.context).setEvent("DownloadFileResult").put("skin", downloadHost + "_canceled").report();
                }
                resetProgress();
                stopTimeoutTimer();
            }
        });
    }

    @Override
    public void checkSkinShader(Skin skin, Runnable callBack) {
        String shaderId = skin.getShaderId();
        // A skin without a shader runs the callback immediately, without showing loading or going
        // through the view.
        if (shaderId == null || shaderId.isEmpty()) {
            callBack.run();
            return;
        }
        if (null != view) {
            view.showLoading("", "");
        }
        // Read before the download starts and captured by the progress lambda, so the scaling does
        // not change while the download runs.
        boolean shaderInstalled = SkinInstallChecker.isShaderInstalled(skin);
        // Success and failure both end in view.onSkinChecked, with true or false, and the view is
        // given the callback to run.
        shaderDisposable = new ShaderPackageDownloader(BaseApp.context).downloadShader(shaderId, integer -> scaleProgress(shaderInstalled, integer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> notifySkinChecked(skin, callBack),
                        (error) -> notifySkinCheckFailed(skin, callBack, error)
                );

    }

    /**
     * Returns Unit because the progress callback is a Kotlin function type. If the shader was not
     * installed, progress is halved (80 becomes 40), so the skin download can fill 50–100. If it
     * was installed, progress is capped at 99.
     */
    private Unit scaleProgress(boolean installed, Integer progress) {
        if (null != view) {
            if (!installed)
                progress = (int) (progress * 0.5f);
            else if (progress > 99)
                progress = 99;
            view.setProgress(progress);
        }
        return Unit.INSTANCE;
    }

    private void notifySkinChecked(Skin skin, Runnable callBack) throws Exception {
        if (null != view)
            view.onSkinChecked(true, skin, callBack);
    }

    private void notifySkinCheckFailed(Skin skin, Runnable callBack, Throwable error) throws Exception {
        if (null != view)
            view.onSkinChecked(false, skin, callBack);
    }

    private static Skin extractSkin(BaseResp resp) throws Exception {
        // Returns null when the response, its data or the skin inside it is absent.
        if (resp == null || resp.data == null) {
            return null;
        }
        Skin skin = (Skin) resp.data.skin;
        if (skin == null) {
            return null;
        }
        return skin;
    }

    private void reportSelectFailed() {
        new EventTracker(BaseApp.context)
                .setEvent("onSelectSkin")
                .put("result", "failed")
                .report();
    }

    private void reportSelectSuccess() {
        new EventTracker(BaseApp.context)
                .setEvent("onSelectSkin")
                .put("result", "success")
                .report();
    }

    private void downloadSkinUpdate(final Skin skin, final String targetDirPath) {
        // If the check is already marked for this skin name, the view is only told the skin is up
        // to date.
        Boolean downloading = downloadingSkins.get(skin.getName());
        if (downloading != null && downloading) {
            if (view != null) {
                view.onSkinUpdated(skin);
            }
            return;
        }
        downloadingSkins.put(skin.getName(), true);
        // Any leftover update.zip is deleted so the stream copy starts from an empty file.
        final File updateZipFile = new File(targetDirPath, "update.zip");
        if (updateZipFile.exists()) {
            updateZipFile.delete();
        }
        // The previous update check is disposed so that only one response is delivered to the
        // view.
        if (skinUpdateDisposable != null) {
            skinUpdateDisposable.dispose();
            RxUtils.dispose(skinUpdateDisposable);
        }
        String apiUrl = ApiConfig.host + "api/skin/get_skin_by_name/";
        skinUpdateDisposable = ApiClient.getInstance()
                .getSkinByName(apiUrl, "saudi", skin.getName(), ApiClient.getAppParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(SkinDownloadPresenter::extractSkin)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Skin, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> apply(Skin remoteSkin) {
                        // An update is downloaded only when the remote version code is higher and
                        // the remote shader is empty or matches the local one. Example: local 3,
                        // remote 4, same shader downloads; remote 4 with a different shader does
                        // not.
                        if (remoteSkin == null)
                            return null;
                        int remoteCode = remoteSkin.getVer_code();
                        int localCode = skin.getVer_code();
                        if (localCode < remoteCode) {
                            if (TextUtils.isEmpty(remoteSkin.getShaderId())
                                    || TextUtils.equals(remoteSkin.getShaderId(), skin.getShaderId())) {
                                return ApiClient.getInstance().download(remoteSkin.getUpdate_url());
                            } else {
                                return null;
                            }
                        }
                        return null;
                    }
                })
                .map(new Function<ResponseBody, Boolean>() {
                    @Override
                    public Boolean apply(ResponseBody responseBody) {
                        try {
                            File dirFile = new File(targetDirPath);
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }
                            // The response is copied to update.zip in 4 KB chunks, then unpacked
                            // from that file into the skin folder.
                            InputStream is = responseBody.byteStream();
                            FileOutputStream fos = new FileOutputStream(updateZipFile);
                            try {
                                byte[] buf = new byte[4 * 1024];
                                int ch = -1;
                                while ((ch = is.read(buf)) > 0) {
                                    fos.write(buf, 0, ch);
                                }
                                boolean unzipSuccess = ZipUtils.unzipStream(
                                        new FileInputStream(updateZipFile),
                                        targetDirPath,
                                        true
                                );
                                if (unzipSuccess) {
                                    // Stripping ".zip" from "update.zip" gives the directory name
                                    // "update".
                                    String skinDirName = updateZipFile.getName().substring(0, updateZipFile.getName().lastIndexOf(".zip"));
                                    File downloadDir = new File(targetDirPath, skinDirName);
                                    FileUtils.moveDirectory(new File(targetDirPath), downloadDir);
                                    // After the move, the skin metadata is reloaded from disk so
                                    // the caller's skin reflects the new version.
                                    skin.copy(SkinManager.loadSkin(BaseApp.context, skin.getName()));
                                    return true;
                                } else {
                                    return false;
                                }
                            } catch (Exception e) {
                                // On any error the partial update.zip is removed and the result is
                                // false. The finally block closes both streams.
                                updateZipFile.delete();
                            } finally {
                                responseBody.close();
                                fos.close();
                            }
                        } catch (Exception e) {
                            responseBody.close();
                            updateZipFile.delete();
                        }
                        return false;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean updated) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to onComplete, so the view receives onSkinUpdated whether or
                        // not an update was applied; the Boolean in onNext is not used.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onSkinUpdated(skin);
                        }
                    }
                });
        RxUtils.track(skinUpdateDisposable);
    }
}
