/*
 * Loads, orders and downloads keyboard background entries for a view that implements
 * KeyboardBkgContract. loadData fetches a remote list. prepareItems then turns the list's first
 * item into a title-to-order map, sorts the rest by it and inserts a header before each title
 * group, and the view receives the result on the main thread. getData builds a fixed local list of
 * picker, default, solid and gradient entries without any I/O. download fetches one background off
 * the main thread and extracts gif archives into a directory per name. Every subscription goes
 * into one CompositeDisposable, and onDestroy clears it and drops the view.
 */
package com.lorrelix.customskin.keyboard;

import com.google.gson.reflect.TypeToken;
import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.CommonListBean;
import com.lorrelix.api.model.KeyboardBkgInfo;
import com.lorrelix.baseapp.AppConfig;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.cache.RefreshCacheObserver;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.HashUtils;
import com.lorrelix.baselibrary.utils.IoUtils;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.customskin.SkinTypeHelper;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.softkeyboard.iraq.R;

import com.lorrelix.api.ApiConfig;

import hostswitch.HostSwitch;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import androidx.annotation.NonNull;

public class KeyboardBkgPresenter implements KeyboardBkgContract.KeyboardBkgPresenter {

    /**
     * Set by the constructor and nulled by onDestroy, so every callback checks it before use.
     */
    private KeyboardBkgContract.KeyboardBkgView view;
    /**
     * Holds every load and download subscription so onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public KeyboardBkgPresenter(KeyboardBkgContract.KeyboardBkgView view) {
        this.view = view;
    }

    @Override
    public void loadData(boolean refreshCache) {
        // The topic key, and so the list fetched, depends on the current skin type suffix, and
        // both hosts use the same key.
        final String key = "skin_keyboard_" + SkinTypeHelper.getTopicSuffix();
        String url = ApiConfig.BASE_URL + "/api/list/get/?topic=" + key + "&offset=0&limit=" + 5000;
        // The alternate host keeps the same query, including the fixed limit of 5000, so only the
        // base of the URL changes.
        if (HostSwitch.useCommonListHost) {
            url = "https://commonlist.appvendor.example/api/list/get/?topic=" + key + "&offset=0&limit=5000";
        }
        // retry sits before map, so only request errors resubscribe, up to two extra times, while
        // an exception thrown by prepareItems goes straight to the observer. The request and
        // prepareItems run on the io scheduler and the callbacks on the main thread.
        Disposable disposable = ApiClient.getService().getCommonList(url)
                .retry(2L)
                .map(this::prepareItems)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new RefreshCacheObserver<List<KeyboardBkgInfo>>(BaseApp.context, "skin_keyboard", refreshCache) {
                    @Override
                    public void onFailure(Throwable e) {
                        if (view != null) {
                            view.onLoadFailed(e != null ? e.getMessage() : "");
                        }
                    }

                    @Override
                    public void onSuccess(List<KeyboardBkgInfo> keyboardBkgInfos) {
                        // An exception thrown by the view while it shows the data is reported
                        // through onFailure instead of escaping the callback.
                        try {
                            if (view != null) {
                                view.onDataLoaded(keyboardBkgInfos);
                            }
                        } catch (Exception e) {
                            onFailure(e);
                        }
                    }
                });
        disposables.add(disposable);
    }

    // Titles missing from the order map sort last.
    private static int compareByTitle(Map<String, Integer> titleMap, KeyboardBkgInfo info1, KeyboardBkgInfo info2) {
        // Entries sort by descending order value. With a map of A to 5 and B to 2, comparing A
        // with B gives Integer.compare(2, 5), which is negative, so A comes first, and an unmapped
        // title gets Integer.MIN_VALUE and lands after both.
        Integer orderId1 = titleMap.get(info1.getTitle());
        orderId1 = orderId1 == null ? Integer.MIN_VALUE : orderId1;
        Integer orderId2 = titleMap.get(info2.getTitle());
        orderId2 = orderId2 == null ? Integer.MIN_VALUE : orderId2;
        return Integer.compare(orderId2, orderId1);
    }

    /**
     * The first item is a header whose title holds a JSON object mapping titles to order values,
     * and it is removed before any other step. A null bean or null data yields an empty list,
     * while an empty item list makes remove(0) throw, which fails the stream.
     */
    private List<KeyboardBkgInfo> prepareItems(CommonListBean<KeyboardBkgInfo> bean) throws Exception {
        if (bean != null && bean.data != null) {
            LinkedList<String> titles = new LinkedList<>();
            KeyboardBkgInfo head = bean.data.items.remove(0);
            Map<String, Integer> titleMap = JsonUtils.getGson().fromJson(head.getTitle(),
                    new TypeToken<Map<String, Integer>>() {}.getType());
            // Builds with versionCode below 2014 drop every gif entry. The loop runs backwards so
            // that removing index i leaves the indices still to be visited unchanged.
            if (AppConfig.versionCode < 2014) {
                for (int i = bean.data.items.size() - 1; i >= 0; i--) {
                    if (bean.data.items.get(i).isGif()) {
                        bean.data.items.remove(i);
                    }
                }
            }
            // Titles are collected after sorting, so they come out in order-value order, and each
            // title's entries are contiguous when distinct titles have distinct order values.
            // Collections.sort is stable, so ties keep the server's order.
            Collections.sort(bean.data.items, (bg1, bg2) -> compareByTitle(titleMap, bg1, bg2));
            for (KeyboardBkgInfo info : bean.data.items) {
                info.setType(3);
                info.setDefaultFontColor(-1);
                // titles keeps each distinct title once, in first-seen order.
                if (!titles.contains(info.getTitle())) {
                    titles.add(info.getTitle());
                }
                if (info.isGif()) {
                    info.setItemType(2);
                }
            }
            // Each title gets a header entry inserted at the index of its first item. The inner
            // search restarts at 0 and breaks after the insert, so the shifted indices do no harm.
            // Example: sorted titles A, B, B become header A, A, header B, B, B.
            for (String s : titles) {
                for (int i = 0; i < bean.data.items.size(); i++) {
                    if (bean.data.items.get(i).getTitle().equals(s)) {
                        bean.data.items.add(i, new KeyboardBkgInfo(1, s));
                        break;
                    }
                }
            }
            return bean.data.items;
        } else {
            return new ArrayList<>();
        }

    }

    private void addTestItems(Map<String, Integer> titleMap, List<KeyboardBkgInfo> list) {
        String title = "test";
        titleMap.put(title, -1);
        KeyboardBkgInfo info = new KeyboardBkgInfo(3, title, "https://i0.wp.com/gifitup.net/wp-content/uploads/2018/09/LapTop1922.gif?fit=540%2C405&ssl=1", "https://cdn.pixabay.com/photo/2016/12/23/12/40/night-1927265__480.jpg");
        info.setGif(true);
        info.setDownLoadUrl("http://asia.appvendor.example/image_svga.1657531002001.zip");
        info.setName("svga");
        list.add(info);
        info = new KeyboardBkgInfo(3, title, "https://images-cdn.newscred.com/Zz04NjA3ZjljMjQ0ODkxMWViOWRjYzU1OGJkNjI1ZjVkZA==", "https://img.yalayi.net/d/file/2021/48679tuku05/z1.jpg");
        info.setGif(true);
        info.setDownLoadUrl("http://asia.appvendor.example/image_catAnimator.1657530168756.zip");
        info.setName("cat");
        list.add(info);
    }

    @NonNull
    @Override
    public List<KeyboardBkgInfo> getData() {
        // A new list is built on every call.
        List<KeyboardBkgInfo> items = new ArrayList<>();
        KeyboardBkgInfo photo = new KeyboardBkgInfo(6);
        photo.setName("photo");
        items.add(photo);
        KeyboardBkgInfo camera = new KeyboardBkgInfo(5);
        camera.setName("camera");
        items.add(camera);
        // The only entry created as selected, built from a file name and a bundled drawable
        // resource.
        KeyboardBkgInfo defaultBkgInfo = new KeyboardBkgInfo(4, "custom_default_bkg.webp", R.drawable.custom_default_bkg, "default");
        defaultBkgInfo.setSelected(true);
        items.add(defaultBkgInfo);
        // Solid entries pass one int colour, and the gradient entries below pass a two-int array.
        // Only this first solid entry also sets a default font colour.
        KeyboardBkgInfo white = new KeyboardBkgInfo(1, -1, "白色");
        white.setDefaultFontColor(0xff181818);
        items.add(white);
        items.add(new KeyboardBkgInfo(1, 0xff8F8F8F, "灰色"));
        items.add(new KeyboardBkgInfo(1, 0xff181818, "黑色"));
        items.add(new KeyboardBkgInfo(2, new int[]{-13972243, -13310520}, "渐变湖蓝"));
        items.add(new KeyboardBkgInfo(2, new int[]{-100456, -1561610}, "渐变粉红"));
        items.add(new KeyboardBkgInfo(2, new int[]{-47798, -38252}, "渐变红"));
        items.add(new KeyboardBkgInfo(2, new int[]{-13006393, -9275712}, "渐变紫蓝"));
        items.add(new KeyboardBkgInfo(2, new int[]{-14339013, -16558955}, "渐变普蓝"));
        items.add(new KeyboardBkgInfo(2, new int[]{-12836270, -8308315}, "渐变深紫"));

        // Every local entry gets itemType 3 before the list is returned.
        for (KeyboardBkgInfo bg : items) {
            bg.setItemType(3);
        }
        return items;
    }

    @Override
    public void download(KeyboardBkgInfo info) {
        // downloadBackground reports every failure as null. Turning null into an IOException
        // routes the failure to onError, because an RxJava map may not emit null.
        Disposable disposable = Observable.just(info).map(f -> {
                    File result = downloadBackground(info, f);
                    if (result == null) {
                        throw new IOException("");
                    }
                    return result;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<File>() {
                    @Override
                    public void onNext(final File file) {
                        if (view == null) {
                            return;
                        }
                        if (file == null) {
                            view.onDownloadFailed("", info);
                        } else {
                            // A selected entry is handed the resulting file, and an unselected one
                            // only gets a success notice.
                            if (info.isSelected()) {
                                view.onDownloaded(info, file);
                            } else {
                                view.onDownloadSuccess(info);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.onDownloadFailed(e != null ? e.getMessage() : "", info);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    /**
     * Returns the local result for one background, or null on any failure, because every exception
     * is caught. Gif entries are zip archives extracted into the gif directory under the entry's
     * name, and an empty marker file named by the hash of the URL records a finished extraction.
     * Other entries go to ImageLoader.downloadImage.
     */
    private static File downloadBackground(final KeyboardBkgInfo info, final KeyboardBkgInfo f) throws Exception {
        try {
            File dir;
            if (info.isGif()) {
                dir = new File(FileUtils.getGifDir(BaseApp.context), info.getName());
                File gifBase = new File(FileUtils.getGifDir(BaseApp.context), ".");
                // Rejects names that would resolve outside the gif directory, such as ones with ..
                // segments, before anything is read or written.
                if (!isInsideDir(gifBase, dir)) {
                    return null;
                }
                // The in-memory downloaded flag skips the marker check, as long as the directory
                // still exists.
                if (info.isDownloaded() && dir.exists()) {
                    return dir;
                }
                String name = HashUtils.hash(info.getDownLoadUrl());
                File mf = new File(dir, name);
                // The marker is created only after a successful unzip, so its presence means a
                // complete extraction for this URL. A different URL under the same name has a
                // different marker and triggers a fresh download.
                if (dir.exists() && mf.exists()) {
                    info.setDownloaded(true);
                    return dir;
                }
            } else {
                return ImageLoader.downloadImage(BaseApp.context, info.getDownLoadUrl());
            }
            // Cleared before the network call, so a failure partway leaves the entry marked as not
            // downloaded.
            info.setDownloaded(false);
            // execute blocks, and download subscribes on the io scheduler, so this never runs on
            // the main thread.
            final Response<ResponseBody> response = ApiClient.getService().downloadFile(info.getDownLoadUrl()).execute();
            InputStream is = null;
            try {
                is = response.body().byteStream();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The archive is written to a temporary file inside the target directory and
                // extracted in place. If either step fails, the method returns null without
                // creating the marker.
                File file = new File(dir, "temp");
                if (!FileUtils.writeStream(is, file)
                        || !ZipUtils.unzip(file.getAbsolutePath(), dir.getAbsolutePath())) {
                    return null;
                }
                file.delete();
                File mf = new File(dir, HashUtils.hash(info.getDownLoadUrl()));
                mf.createNewFile();
                return dir;
            } finally {
                // Closes the response stream on every path, including the early null return.
                IoUtils.closeQuietly(is);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The appended
     * separator stops a sibling such as /data/gif2 from matching a base of /data/gif. The base
     * itself never matches, so a name that resolves to the gif directory itself is rejected.
     */
    private static boolean isInsideDir(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            // clear disposes every pending subscription but leaves the container usable, and
            // nulling view makes any remaining callback return early.
            disposables.clear();
        }
        view = null;
    }

}
