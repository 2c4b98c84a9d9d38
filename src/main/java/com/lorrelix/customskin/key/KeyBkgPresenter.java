/*
 * Loads the list of key-background skins for the view, and downloads and applies a chosen skin.
 * loadSkins fetches a remote list on an IO thread. sortAndGroup then reorders it using a
 * title-order map carried in its first item and inserts header rows, and the result reaches the
 * view on the main thread through a caching observer. When SettingKeys.enabled is set, installed
 * skins from buildSkinList are placed ahead of the remote ones. applySkin downloads and unzips a
 * skin only when its folder is missing, then fills the item from the skin's info.json. Both
 * streams join one CompositeDisposable that onDestroy clears, after which the presenter must not
 * be used again.
 */
package com.lorrelix.customskin.key;

import com.google.gson.reflect.TypeToken;
import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.CommonListBean;
import com.lorrelix.api.model.KeyBkgInfo;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.cache.RefreshCacheObserver;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.IoUtils;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.customskin.SkinTypeHelper;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;

import com.lorrelix.api.ApiConfig;
import app.prefs.SettingKeys;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class KeyBkgPresenter implements KeyBkgContract.Presenter {
    private KeyBkgContract.View view;
    /**
     * Collects every subscription so onDestroy can cancel pending work. onDestroy sets it to null,
     * so loadSkins and applySkin must not run after that.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public KeyBkgPresenter(KeyBkgContract.View view) {
        this.view = view;
    }

    /**
     * Starts with a header row (itemType 1), then adds one local entry (type 1) per installed
     * skin. Skins whose name starts with "new_design" are skipped. Each entry gets the skin's
     * colors, nine-patch and key maps and effect info.
     */
    private List<KeyBkgInfo> buildSkinList() {
        List<KeyBkgInfo> list = new ArrayList<>();
        KeyBkgInfo local = new KeyBkgInfo();
        local.title = "本地资源";
        local.itemType = 1;
        list.add(local);

        List<Skin> skins = SkinManager.loadInstalledSkins(BaseApp.instance);

        // sourceFile is the app-private skins folder, and packageDir is the key skin folder where
        // applySkin also looks.
        File sourceFile = new File(BaseApp.instance.getFilesDir().getAbsolutePath() + "/skins");
        File packageDir = new File(FileUtils.getKeySkinDir(BaseApp.instance));

        Iterator<Skin> iterator = skins.iterator();
        while (iterator.hasNext()) {
            Skin skin = iterator.next();
            if (skin.getName().startsWith("new_design")) {
                continue;
            }
            KeyBkgInfo info = new KeyBkgInfo();
            info.type = 1;
            info.name = skin.getName();
            info.colorsBean = skin.getColors();
            info.colorsJson = skin.getColorsJson();
            info.nineInfoMap = skin.getNineInfoMap();
            info.keynfoMap = skin.getKeyInfoMap();
            info.keynfoMap = skin.getKeyInfoMap();
            info.effectInfo = skin.getEffectInfo();
            list.add(info);
            File sourceDir = new File(sourceFile, info.name);
            File packageSkinDir = new File(packageDir, info.name);
            // FileUtils.copyDir runs only when the key skin folder lacks this skin's subfolder, so
            // an existing subfolder is left as it is.
            if (!packageSkinDir.exists()) {
                FileUtils.copyDir(packageSkinDir, sourceDir, false);
            }
        }

        return list;
    }


    /**
     * The body is written to a "temp" file, unzipped into skinDir, and the temp file is deleted.
     * On error the partial skinDir is removed and the error is passed on.
     */
    private static KeyBkgInfo unzipSkin(File skinDir, KeyBkgInfo item, ResponseBody responseBody) throws Exception {
        InputStream inputStream = null;
        try {
            inputStream = responseBody.byteStream();
            if (!skinDir.exists()) {
                skinDir.mkdirs();
            }
            File file = new File(skinDir, "temp");
            if (!FileUtils.writeToFile(inputStream, file)
                    || !ZipUtils.unzip(file.getAbsolutePath(), skinDir.getAbsolutePath())) {
                throw new IOException("skin download failed");
            }
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.deleteFile(skinDir);
            throw e;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return item;
    }

    /**
     * If the folder exists, the item is emitted right away, so an installed skin needs no network
     * call. Otherwise item.downLoadUrl is downloaded and unzipped into skinDir, and the same item
     * is emitted.
     */
    private static Observable<KeyBkgInfo> downloadIfMissing(File skinDir, KeyBkgInfo item) throws Exception {
        if (skinDir.exists()) {
            //已下载
            return Observable.just(item);
        }
        return ApiClient.getService().download(item.downLoadUrl)
                .map(body -> unzipSkin(skinDir, item, body));
    }

    /**
     * Parses info.json from the unpacked folder and copies its colors, maps and effect info onto
     * the item. It changes and returns the same instance the view holds.
     */
    private static KeyBkgInfo loadSkinInfo(File skinDir, KeyBkgInfo item) throws Exception {
        File file = new File(skinDir, "info.json");
        Skin skin = SkinManager.parseSkinInfo(BaseApp.instance, file);
        item.colorsBean = skin.getColors();
        item.colorsJson = skin.getColorsJson();
        item.nineInfoMap = skin.getNineInfoMap();
        item.keynfoMap = skin.getKeyInfoMap();
        item.effectInfo = skin.getEffectInfo();
        return item;
    }

    // Higher order first; titles missing from the map go last.
    private static int compareByOrder(Map map, KeyBkgInfo info1, KeyBkgInfo info2) {
        // Example: with map {"A":3,"B":1}, comparing A with B gives compare(1,3) = -1, so A sorts
        // first. A title absent from the map counts as MIN_VALUE and sorts after both.
        Integer o1 = (Integer) map.get(info1.title);
        if (o1 == null) {
            o1 = Integer.MIN_VALUE;
        }
        Integer o2 = (Integer) map.get(info2.title);
        if (o2 == null) {
            o2 = Integer.MIN_VALUE;
        }
        int res = Integer.compare(o2, o1);
        return res;
    }

    // The first item carries the title order as JSON; a header item is inserted before each title group.
    private List<KeyBkgInfo> sortAndGroup(CommonListBean<KeyBkgInfo> skinListResult) throws Exception {
        // A null result or null data yields an empty list instead of an error.
        if (skinListResult == null || skinListResult.data == null) {
            return new ArrayList<KeyBkgInfo>();
        }
        LinkedList<String> titles = new LinkedList<>();
        // The removed first item's title holds the order JSON rather than a display title, so it
        // must not reach the view.
        KeyBkgInfo orderMap = (KeyBkgInfo) skinListResult.data.items.remove(0);

        Map map = JsonUtils.getGson().fromJson(orderMap.title, new OrderMapType().getType());
        // Collections.sort is stable, so items with equal order keep their server order.
        Collections.sort(skinListResult.data.items, (skin1, skin2) -> compareByOrder(map, skin1, skin2));
        for (KeyBkgInfo s : skinListResult.data.items) {
            // type 0 marks remote items, so the fragment sends taps on them through applySkin
            // instead of the local path.
            s.type = 0;
            // titles keeps the distinct titles in the order they first appear after sorting.
            if (!titles.contains(s.title)) {
                titles.add(s.title);
            }
        }
        for (String s : titles) {
            // For each title, a header is inserted before the first item with that title. The
            // search restarts for each title, so index shifts from earlier inserts do no harm.
            // Example: [A,A,B] becomes [hA,A,A,hB,B].
            for (int i = 0; i < skinListResult.data.items.size(); i++) {
                if (((KeyBkgInfo) skinListResult.data.items.get(i)).title.equals(s)) {
                    KeyBkgInfo title = new KeyBkgInfo();
                    title.itemType = 1;
                    title.title = s;
                    skinListResult.data.items.add(i, title);
                    break;
                }
            }
        }
        return skinListResult.data.items;
    }

    @Override
    public void loadSkins(boolean refresh) {

        // The topic comes from the skin-type suffix. SettingKeys.enabled chooses the common list
        // host over ApiConfig.BASE_URL, and both ask for up to 5000 items from offset 0.
        String skinTopic = "skin_key_" + SkinTypeHelper.getTopicSuffix();
        String skinUrl = ApiConfig.BASE_URL + "/api/list/get/?topic=" + skinTopic + "&offset=0&limit=5000";
        String commonApiUrl = "https://commonlist.example/api/list/get/?topic=" + skinTopic + "&offset=0&limit=5000";
        String url = SettingKeys.enabled ? commonApiUrl : skinUrl;

        // The request is retried twice before it fails. sortAndGroup runs on the IO thread because
        // subscribeOn covers everything before observeOn. The observer caches under "skin_key",
        // and the refresh flag is passed on.
        Disposable disposable = ApiClient.getService().getList(url)
                .retry(2L)
                .map(this::sortAndGroup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RefreshCacheObserver<List<KeyBkgInfo>>(BaseApp.instance, "skin_key", refresh) {
                    @Override
                    public void onSuccess(List<KeyBkgInfo> data) {
                        try {
                            // With the setting on, local skins come first and remote data is
                            // appended when present, so an empty remote result still shows local
                            // skins. With it off, null data counts as a failure.
                            if (SettingKeys.enabled) {
                                List list = buildSkinList();
                                if (data != null) {
                                    list.addAll(data);
                                }
                                if (view != null) {
                                    view.onDataLoaded(list);
                                }
                            } else {
                                if (view != null) {
                                    if (data != null) {
                                        view.onDataLoaded(data);
                                    } else {
                                        onFailure(new NullPointerException("data is null"));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while building the list, such as from copying skin
                            // folders, becomes a load failure for the view.
                            onFailure(e);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (view != null) {
                            view.onLoadFailed(e != null ? e.getMessage() : "");
                        }
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void applySkin(KeyBkgInfo item) {
        // The folder name is item.name under the key skin folder, the same place buildSkinList
        // fills.
        File skinDir = new File(FileUtils.getKeySkinDir(BaseApp.instance), item.name);
        // Starting on the IO thread keeps the folder check, download, unzip and info.json parsing
        // off the main thread; only the callbacks switch back.
        Disposable disposable = Observable.just(item)
                .subscribeOn(Schedulers.io())
                .flatMap(skin -> downloadIfMissing(skinDir, skin))
                .map(skin -> loadSkinInfo(skinDir, skin))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<KeyBkgInfo>() {
                    @Override
                    public void onNext(KeyBkgInfo result) {
                        if (view != null) {
                            // The fragment marks an item selected before calling applySkin. A
                            // result that is still selected is therefore applied, while one the
                            // user tapped away from is only shown as downloaded.
                            if (result.isSelected) {
                                view.onItemSelected(result);
                            } else {
                                view.onItemDownloaded(result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onDownloadFailed(e != null ? e.getMessage() : "", item);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Disposing the pending subscriptions keeps callbacks from arriving after the view is
        // gone.
        disposables.clear();
        disposables = null;
        view = null;
    }

    /**
     * Gives Gson the generic Map<String,Integer> type, so the order values come out as Integer for
     * compareByOrder.
     */
    private class OrderMapType extends TypeToken<Map<String, Integer>> {
    }
}
