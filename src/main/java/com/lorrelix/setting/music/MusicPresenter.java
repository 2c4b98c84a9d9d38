/*
 * Downloads zipped key sound packs into the app's music folder and loads the online sound list,
 * reporting every result to the view. download checks that the target folder stays inside the
 * music folder and treats an existing folder as already installed. Otherwise it fetches the URL,
 * unzips on an IO thread, and reports success or failure on the main thread. loadOnlineMusics
 * retries once when called with first set to true. onDestroy disposes both subscriptions and drops
 * the view, so later callbacks must check it.
 */
package com.lorrelix.setting.music;

import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.CommonListBean;
import com.lorrelix.api.model.VovInfo;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.cache.CacheObserver;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;

import com.lorrelix.api.ApiConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class MusicPresenter implements MusicContract.Presenter {
    /**
     * Set to null by onDestroy, so callbacks that may still run afterwards check it first.
     */
    private MusicContract.MusicView view;

    public MusicPresenter(MusicContract.MusicView view) {
        this.view = view;
    }


    @Override
    public void download(final int position, final VovInfo info) {
        String path = BaseApp.instance.getFilesDir() + "/music";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The folder is named after the sound. For example, keyclick unpacks into music/keyclick,
        // the same layout NativeMusicHelper uses for bundled sounds.
        final File musicDir = new File(path, info.name);
        // Rejects names that resolve outside the music folder, such as ones containing "..",
        // before anything is written.
        if (!isInsideDir(dir, musicDir)) {
            view.onDownloadError(position, "下载失败");
            return;
        }
        // An existing folder counts as installed. This is why a failed unzip below must delete its
        // folder, or a half-unpacked sound would be reported as a success.
        if (musicDir.exists()) {
            view.onDownloadSuccess(position, info);
            return;
        }
        // The request and the unzip run on the IO scheduler, and the result comes back on the main
        // thread. onDestroy disposes the download held in this field.
        downloadSubscription = ApiClient.getInstance()
                .download(info.url)
                .map(new Function<ResponseBody, Boolean>() {
                    @Override
                    public Boolean apply(ResponseBody responseBody) {

                        try {
                            String path = BaseApp.instance.getFilesDir() + "/music";
                            File dir = new File(path);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // The folder and its containment check are worked out again inside the
                            // worker. Any old folder is removed before a fresh one is made for
                            // unpacking.
                            final File musicDir = new File(path, info.name);
                            if (!isInsideDir(dir, musicDir)) {
                                return false;
                            }
                            if (musicDir.exists()) {
                                musicDir.delete();
                            }
                            musicDir.mkdirs();
                            try {
                                // Errors here return false rather than throw, so the observer
                                // receives onNext(false) and shows the failure message. onError
                                // only sees failures of the request itself.
                                InputStream inputStream = responseBody.byteStream();
                                if (!ZipUtils.unzip(inputStream, musicDir.getAbsolutePath(), true)) {
                                    throw new IOException("unzip failed");
                                }
                            } catch (Exception e) {
                                FileUtils.deleteFile(musicDir);
                                return false;
                            }
                        } catch (Exception e) {
                            return false;
                        }
                        return true;

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        try {
                            if (aBoolean) {
                                view.onDownloadSuccess(position, info);
                            } else {
                                view.onDownloadError(position, "下载失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        if (view != null) {
                            view.onDownloadError(position, "下载失败");
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Disposable loadSubscription;
    private Disposable downloadSubscription;

    /**
     * Appending the separator keeps sibling names from matching. With a base of <files>/music/,
     * the child <files>/music/rain passes, while <files>/music2 and <files>/x (reached through
     * "..") fail. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File child) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return child.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void loadOnlineMusics(final boolean first) {
        if (view != null) {
            view.setLoading(true);
        }
        // The query is fixed at offset 0 with a limit of 100, so the list is fetched in one
        // request and not paged.
        loadSubscription = ApiClient.getInstance().get(ApiConfig.baseUrl + "api/list/get/?topic=asia_ime_key_effect&offset=0&limit=100")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CacheObserver<CommonListBean<VovInfo>>(BaseApp.instance, "mGetOnLineMusicsSubscribe") {
                    @Override
                    public void onFailure(Throwable t) {
                        if (view != null) {
                            // A first failure retries once with first set to false. A second
                            // failure shows the message (or an empty one if t is null) and ends
                            // loading.
                            if (first) {
                                loadOnlineMusics(false);
                            } else {
                                view.showError(t != null ? t.getMessage() : "");
                                view.setLoading(false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(CommonListBean<VovInfo> info) {
                        try {
                            view.setLoading(false);
                            // Result code 0 means success, and the items are handed on; any other
                            // code shows the server's message instead.
                            if (info.result == 0) {
                                view.showOnlineMusics(info.data.items);
                            } else {
                                view.showError(info.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposing stops pending results from reaching the view; the view reference is dropped
        // afterwards.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        if (downloadSubscription != null && !downloadSubscription.isDisposed()) {
            downloadSubscription.dispose();
        }
        if (view != null) {
            view = null;
        }
    }
}
