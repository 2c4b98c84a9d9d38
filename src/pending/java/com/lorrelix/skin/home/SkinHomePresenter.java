/*
 * Builds the skin home screen from installed skins plus paged server categories, weaves banner and
 * list ads into the results, and hands everything to the view. updateSkinState is the entry point:
 * on page 1 it unpacks built-in skins and shows the local items, then loadSkinPage fetches, parses
 * and ad-fills one remote page. totalCount, bannerSkins, adSkins, itemCounter and adIndex are
 * shared between parsing, ad insertion and the view callbacks, and page 1 resets the ad state.
 * Later pages therefore rely on page 1 having loaded first. cachedItems holds the local item list
 * used for the page-1 size comparison and the error fallback.
 */
package com.lorrelix.skin.home;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.NewSkinListEntity;
import com.lorrelix.api.model.SkinMultipleItem;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baseapp.AppConfig;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.cache.CacheUtil;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.RxUtils;
import com.lorrelix.skin.download.SkinDownloadPresenter;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.SkinNames;
import com.lorrelix.util.CandidateBarPosition;

import com.lorrelix.api.ApiConfig;
import config.DefaultSkinProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.d_2;
import io.reactivex.schedulers.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import w7.k_2;

@Deprecated
public class SkinHomePresenter extends SkinDownloadPresenter implements SkinHomeContract.Presenter {
    /**
     * Caps the local section built by buildLocalItems. insertAds also reuses it as the index limit
     * for page-1 ad slots.
     */
    private static final int MAX_LOCAL_ITEMS = 8;

    private String categoriesUrl = ApiConfig.BASE_URL + "api/skin/get_categories/";

    private SkinHomeContract.View2 view4;
    private Disposable requestDisposable;
    /**
     * Sent with every skin list request, together with pageCount, as fixed query values.
     */
    private int pageSize = 5;
    private int pageCount = 5;

    /**
     * Overwritten from each parsed response and compared against the running count of type 2 items
     * in hasMoreData.
     */
    private int totalCount = 0;//皮肤的总个数

    private List<Skin> bannerSkins = new ArrayList<>();//轮播图
    private List<Skin> adSkins = new ArrayList<>();//广告皮肤
    /**
     * Not reset by insertAds, so the every-second-slot pattern continues across pages until page 1
     * clears it in parseSkinList.
     */
    private int itemCounter = 0;//计数器，用于动态插入广告皮肤
    private int adIndex = 0;//可用广告的索引，逐个取广告

    /**
     * Replaced rather than mutated by getLocalItems and prepareLocalItems. Callers that hand it to
     * the view pass a copy.
     */
    private List<SkinMultipleItem> cachedItems = new ArrayList<>();

    private int bannerAdType = 2;//banner广告
    private int listAdType = 1;//列表广告

    public SkinHomePresenter(SkinHomeContract.View2 skinView) {
        super(skinView);
        this.view4 = skinView;
    }

    /**
     * 是否还有更多皮肤
     */
    private boolean hasMoreData(List<SkinMultipleItem> newData) {
        // With no view there is nothing to compare against, so paging stops.
        if (view4 == null) return false;
        List<SkinMultipleItem> oldData = view4.getData();
        if (oldData == null) return true;
        int oldSkinSum = 0;
        int oldDataSize = oldData.size();
        // Counts type 2 items already shown plus those in the new page. For example, 10 old plus 6
        // new against a totalCount of 20 gives 16 < 20, so there are more.
        for (int i = 0; i < oldDataSize; i++) {
            if (oldData.get(i).getItemType() == 2)
                oldSkinSum += 1;
        }

        for (int i = 0; i < newData.size(); i++) {
            if (newData.get(i).getItemType() == 2)
                oldSkinSum += 1;
        }

        return oldSkinSum < totalCount;
    }

    private Observable<Boolean> installDefaultSkin(final int page) {
        // Emits true and completes even when unpacking throws, so the downstream map that builds
        // local items always runs on page 1.
        return Observable.create(
                new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        try {
                            if (page == 1) {
                                //释放内置的默认皮肤资源
                                SkinManager.unzipBuiltinSkins(BaseApp.context, DefaultSkinProvider.get(), false);
                            }
                        } catch (Exception e) {
                        } finally {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    }
                }
        );
    }

    /**
     * Hands out list ads in server order, one per call, and returns null once all adSkins are
     * used. An info of "sdk" becomes a type 10 placeholder item, and any other ad becomes a type 7
     * item.
     */
    private SkinMultipleItem nextAdItem() {
        if (adIndex >= adSkins.size()) return null;

        Skin skin = adSkins.get(adIndex);
        adIndex += 1;
        if ("sdk".equals(skin.getInfo())) {
            return new SkinMultipleItem(10, 2, skin, "sdkPlaceHolder");
        } else {
            return new SkinMultipleItem(7, 2, skin, "listAd");
        }
    }

    /**
     * On a non-config build the default skin goes first, so at most 7 installed skins follow
     * before the cap of 8 is reached.
     */
    private List<SkinMultipleItem> buildLocalItems() {
        List<SkinMultipleItem> result = new ArrayList<>();
        List<Skin> localSkins = SkinManager.getInstalledSkins(BaseApp.context);

        if (!SkinNames.isConfigBuild()) {
            result.add(new SkinMultipleItem(6, 1,
                    SkinManager.defaultSkin, "local"));
        }
        for (int i = 0; i < localSkins.size(); i++) {
            if (result.size() < MAX_LOCAL_ITEMS) {
                result.add(new SkinMultipleItem(6, 1,
                        localSkins.get(i), "local"));
            }
        }

        // Mode 0 always uses the platform default skin name. Otherwise an empty stored name falls
        // back to "default".
        int currentMode = CandidateBarPosition.getMode();
        String currentSkin = PrefUtils.getString(BaseApp.context, "current_skin_name", "");
        if (currentMode == 0) {
            currentSkin = SkinNames.getDefaultSkinName(BaseApp.context);
        } else if (TextUtils.isEmpty(currentSkin)) {
            currentSkin = "default";
        }
        // A matching current skin is appended only if the cap leaves room, but it is saved as
        // current even when it was not added.
        if (SkinNames.isConfigBuild() && "default".equals(currentSkin)) {
            if (result.size() < MAX_LOCAL_ITEMS) {
                result.add(new SkinMultipleItem(6, 1,
                        SkinManager.defaultSkin, "local"));
            }
            SkinManager.saveCurrentSkin(BaseApp.context, "default");
        } else if ("pic1".equals(currentSkin)) {
            if (result.size() < MAX_LOCAL_ITEMS) {
                result.add(new SkinMultipleItem(6, 1,
                        SkinManager.pic1Skin, "local"));
            }
            SkinManager.saveCurrentSkin(BaseApp.context, "pic1");

        } else if ("pic2".equals(currentSkin)) {
            if (result.size() < MAX_LOCAL_ITEMS) {
                result.add(new SkinMultipleItem(6, 1,
                        SkinManager.pic2Skin, "local"));
            }
            SkinManager.saveCurrentSkin(BaseApp.context, "pic2");

        } else {
            // For any other current skin, the last one chosen through SkinManager is appended
            // instead. pic1 and pic2 are exclusive, and "default" is checked separately.
            if (!TextUtils.isEmpty(SkinManager.selectedSkinName) && result.size() < MAX_LOCAL_ITEMS) {
                if ("pic1".equals(SkinManager.selectedSkinName)) {
                    result.add(new SkinMultipleItem(6, 1,
                            SkinManager.pic1Skin, "local"));
                } else if ("pic2".equals(SkinManager.selectedSkinName)) {
                    result.add(new SkinMultipleItem(6, 1,
                            SkinManager.pic2Skin, "local"));
                }
                if ("default".equals(SkinManager.selectedSkinName)) {
                    result.add(new SkinMultipleItem(6, 1,
                            SkinManager.defaultSkin, "local"));
                }
            }
        }
        return result;
    }

    /**
     * When the skin's folder has info.json, the server skin is replaced by the parsed local copy,
     * with the server preview URL kept and marked installed. A null parse returns null into the
     * list, and any exception leaves the last assigned value.
     */
    private Skin fillInstalledInfo(Skin skin) {
        try {
            String previewUrl = skin.getPreview_url();
            File jsonFile = new File(SkinManager.getSkinPath(BaseApp.context, skin)
                    + "info.json");
            if (jsonFile.exists()) {
                skin = SkinManager.parseSkinInfo(BaseApp.context, jsonFile);
                if (skin == null) return null;
                skin.setPreview_url(previewUrl);
                skin.setInstalled(true);
            }
        } catch (Exception ignored) {
        }
        return skin;
    }

    /**
     * 请求皮肤列表，第一页经由缓存
     */
    private NewSkinListEntity requestSkinList(String mKeyword, boolean mLoadNew, Integer integer) throws Exception {
        try {
            // Page number, pageSize, pageCount, the keyword, the app version, the language, a
            // fixed package string and the channel make up the request.
            Call<NewSkinListEntity> skinListCall = ApiClient.getApi().getSkinCategories(
                    categoriesUrl, integer, pageSize, pageCount, mKeyword, ApiClient.getVersionCode(), ApiClient.getLanguage(),
                    "com.lorrelix.softkeyboard.iraq", AppConfig.channel);
            // Only page 1 goes through CacheUtil, and mLoadNew forces a refresh. Other pages call
            // the server directly. An unsuccessful response gives null, and parseSkinList then
            // returns an empty list. An exception is passed on to the caller.
            if (integer == 1) {
                return CacheUtil.execute(skinListCall, new CachePolicy().forceRefresh(mLoadNew));
            } else {
                Response<NewSkinListEntity> response = skinListCall.execute();
                if (response.isSuccessful() && response.body() != null) {
                    return response.body();
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return null;
    }

    private List<SkinMultipleItem> parseSkinList(int page, NewSkinListEntity data) throws Exception {
        List<SkinMultipleItem> result = new ArrayList<>();
        // A null body or a non-zero result gives an empty list, which leaves totalCount and the ad
        // state unchanged.
        if (data == null || data.getResult() != 0) return result;

        totalCount = data.getData().getTotal();
        int specialCategories = data.getData().getSpecial_categories().size();
        int categories = data.getData().getCategories().size();
        int banner = data.getData().getBanners().size();
        int ad = data.getData().getAds().size();

        // Special categories come first. Each one with skins gets a type 4 item, then a type 3
        // header whose show-more flag is set when it has more than 4 skins, then at most its first
        // 4 skins as type 1 items.
        for (int i = 0; i < specialCategories; i++) {
            NewSkinListEntity.DataBean.SpecialCategoriesBean
                    specialCategoriesBean = data.getData().getSpecial_categories().get(i);
            String categoryName = specialCategoriesBean.getRemark();
            int skinCount = specialCategoriesBean.getTop_skins().size();
            if (skinCount > 0) {
                result.add(new SkinMultipleItem(4, 2));
                result.add(new SkinMultipleItem(3, 2,
                        specialCategoriesBean.getName(), specialCategoriesBean.getId(), skinCount > 4, categoryName));
                for (int j = 0; j < skinCount; j++) {
                    if (j < 4) {
                        Skin skin = specialCategoriesBean.getTop_skins().get(j);
                        skin = fillInstalledInfo(skin);
                        result.add(new SkinMultipleItem(1, 1,
                                skin, categoryName));
                    }
                }
            }
        }

        //第一页在分类前插入分隔与标题
        if (page == 1 && categories > 0) {
            // The page-level header uses the response's own name with id -1 and no show-more flag.
            result.add(new SkinMultipleItem(4, 2));
            result.add(new SkinMultipleItem(3, 2,
                    data.getData().getName(), -1, false, ""));
        }

        if (page == 1) {
            // Page 1 rebuilds the banner and ad pools and restarts both ad counters, so ads are
            // dealt again from the first one.
            adSkins = new ArrayList<>();
            bannerSkins = new ArrayList<>();
            itemCounter = 0;
            adIndex = 0;
            //解析轮播图
            for (int i = 0; i < banner; i++) {
                Skin skin = data.getData().getBanners().get(i);
                skin = fillInstalledInfo(skin);
                bannerSkins.add(skin);
            }
            //解析广告
            for (int i = 0; i < ad; i++) {
                try {
                    Skin skin = data.getData().getAds().get(i);
                    skin.setAd(true);
                    // Banner ads are inserted at their own position when it lies in 0..size. With
                    // 3 banners, position 3 appends and position 4 is dropped. List ads are queued
                    // for insertAds.
                    if (skin.getSkin_type() == bannerAdType) {
                        int position = skin.getPosition();
                        if (position <= bannerSkins.size() && position >= 0) {
                            bannerSkins.add(position, skin);
                        }
                    } else if (skin.getSkin_type() == listAdType) {
                        adSkins.add(skin);
                    }
                } catch (Exception e) {
                    // Any failure stops processing of the remaining ads, and the ones already
                    // placed are kept.
                    break;
                }
            }
        }
        // Regular categories get a type 2 header, at most 4 type 1 skins and a closing type 5
        // item. Categories with no skins add nothing.
        for (int i = 0; i < categories; i++) {
            NewSkinListEntity.DataBean.CategoriesBean categoriesBean = data.getData().getCategories().get(i);
            String categoryName = categoriesBean.getRemark();
            int skinCount = categoriesBean.getTop_skins().size();
            boolean ishowMore = skinCount > 4;
            if (skinCount > 0) {
                SkinMultipleItem header = new SkinMultipleItem(2,
                        2, categoriesBean.getName(), categoriesBean.getId(),
                        ishowMore, categoryName);
                result.add(header);
                for (int j = 0; j < skinCount; j++) {
                    if (j < 4) {
                        Skin skin = categoriesBean.getTop_skins().get(j);
                        skin = fillInstalledInfo(skin);
                        result.add(new SkinMultipleItem(1,
                                1, skin, categoryName));
                    }
                }
                result.add(new SkinMultipleItem(5, 2));
            }
        }
        return insertAds(result, page);
    }

    //在分隔项处插入广告：第一页靠前的分隔处均插入，其余按计数每两个插入一个
    private List<SkinMultipleItem> insertAds(List<SkinMultipleItem> skins, int page) {
        // With no list ads on page 1 this returns early, and itemCounter is not advanced.
        if (adSkins.size() <= 0) return skins;

        List<Integer> indexs = new ArrayList<>();
        for (int i = 0; i < skins.size(); i++) {
            SkinMultipleItem item = skins.get(i);
            int itemType = item.getItemType();
            // On page 1, every type 4 item at index 8 or less becomes an ad slot. Later type 4
            // items only advance the counter.
            if (itemType == 4) {
                if (page == 1 && i <= MAX_LOCAL_ITEMS) {
                    indexs.add(i);
                } else {
                    itemCounter += 1;
                }
            } else if (itemType == 5) {
                // Type 5 items take every second count. Counts 1 to 4 give slots at the 2nd and
                // 4th.
                itemCounter += 1;
                if (itemCounter % 2 == 0) {
                    indexs.add(i);
                }
            }
        }

        // Each earlier insertion shifts later slots down one, hence the + i. Slots [0, 6] insert
        // at 0 and then 7. When the ads run out, the remaining slots are skipped.
        for (int i = 0; i < indexs.size(); i++) {
            SkinMultipleItem ad = nextAdItem();
            if (ad == null) {
                continue;
            }
            skins.add(indexs.get(i) + i, ad);
        }

        return skins;
    }

    /**
     * 加载本地皮肤数据
     */
    private void prepareLocalItems(ObservableEmitter<Integer> emitter) {
        try {
            // Builds the local list only if it is still empty, so a list already loaded by
            // getLocalItems is reused as the fallback.
            if (cachedItems.size() == 0) {
                cachedItems = buildLocalItems();
            }
            emitter.onNext(1);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Always rebuilds from disk. The Boolean from installDefaultSkin only sequences the call. The
     * returned copy keeps the view's list separate from cachedItems.
     */
    private List<SkinMultipleItem> getLocalItems(Boolean b) throws Exception {
        cachedItems.clear();
        cachedItems = buildLocalItems();
        return new ArrayList<>(cachedItems);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposes the current page request before clearing everything RxUtils holds.
        RxUtils.dispose(requestDisposable);
        RxUtils.clear();
    }

    @Override
    public List<SkinMultipleItem> filterSkins(List<SkinMultipleItem> remoteSkins) {
        List<SkinMultipleItem> skinMultipleItems = new ArrayList<>();
        // Rebuilt local items go first. Incoming type 6 items, which buildLocalItems produces, are
        // dropped so the old local entries are replaced rather than duplicated.
        skinMultipleItems.addAll(buildLocalItems());

        int size = remoteSkins.size();
        for (int i = 0; i < size; i++) {
            SkinMultipleItem item = remoteSkins.get(i);
            if (item.getItemType() != 6) {
                skinMultipleItems.add(item);
            }
        }
        return skinMultipleItems;
    }

    @Override
    public void onSkinSelected(String skinName) {
        // Copies each listed asset image into the skin's folder under the same file name. The
        // individual copy results are not checked.
        checkSkinInstalled("bkg_panel.png", skinName, "bkg_panel.png");
        checkSkinInstalled("bkg_key_up.png", skinName, "bkg_key_up.png");
        checkSkinInstalled("bkg_key_down.png", skinName, "bkg_key_down.png");
        checkSkinInstalled("bkg_func_key_up.png", skinName, "bkg_func_key_up.png");
        checkSkinInstalled("bkg_func_key_down.png", skinName, "bkg_func_key_down.png");
        checkSkinInstalled("bkg_enter_key_up.png", skinName, "bkg_enter_key_up.png");
        checkSkinInstalled("bkg_enter_key_down.png", skinName, "bkg_enter_key_down.png");
        checkSkinInstalled("bkg_popup.png", skinName, "bkg_popup.png");
        checkSkinInstalled("bkg_candidates_left.png", skinName, "bkg_candidates_left.png");
        checkSkinInstalled("bkg_candidates_mid.png", skinName, "bkg_candidates_mid.png");
        checkSkinInstalled("bkg_candidates_right.png", skinName, "bkg_candidates_right.png");
        checkSkinInstalled("bkg_left.png", skinName, "bkg_left.png");
    }

    @Override
    public void updateSkinState(final int page, boolean mLoadNew) {
        if (page == 1) {
            // The local section is posted to the view once built. It runs independently of the
            // remote request started below, so either may reach the view first.
            installDefaultSkin(page)
                    .subscribeOn(b_2.d())
                    .map(b -> getLocalItems(b))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<SkinMultipleItem>>() {
                        @Override
                        public void onNext(@k_2 List<SkinMultipleItem> skinMultipleItems) {
                            view4.showLocalSkins(true, skinMultipleItems);
                        }
                    });
        }

        // Runs for every page, including page 1, right after the local chain is started.
        loadSkinPage(page, mLoadNew);
    }

    /**
     * 请求数据
     */
    private void loadSkinPage(final int page, final boolean mLoadNew) {
        // The disposable is stored both here, for destroy, and in RxUtils.
        RxUtils.add(requestDisposable =
                Observable.just(page)
                        .subscribeOn(b_2.d())
                        .D6(10L, TimeUnit.SECONDS)
                        .map(integer -> requestSkinList("saudi", mLoadNew, integer))
                        .map(data -> parseSkinList(page, data))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new d_2<List<SkinMultipleItem>>() {
                            @Override
                            public void onNext(List<SkinMultipleItem> data) {
                                if (view4 == null) return;
                                view4.setLoading(false);
                                //加载完网络数据再加载banner
                                view4.showBanners(bannerSkins);
                                // Page 1 shows data only when the remote list is longer than
                                // cachedItems. With 5 cached local items and 5 remote items, the
                                // page goes to showLastPage. Later pages need any items at all.
                                if (page == 1 && data.size() - cachedItems.size() > 0 ||
                                        page != 1 && data.size() > 0) {// 首次进入界面，由于有本地，所以大于零无意义
                                    view4.showData(page == 1, data, hasMoreData(data));
                                } else {
                                    view4.showLastPage(page == 1, data);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view4 == null) return;
                                view4.setLoading(false);
                                //加载完网络数据再加载banner
                                view4.showBanners(bannerSkins);
                                // A failed first page falls back to the local items alone. A
                                // failed later page only reports the load-more failure.
                                if (page == 1) {
                                    reloadLocalItems();
                                } else {
                                    view4.showLoadMoreFailed();
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
    }

    private void reloadLocalItems() {
        Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        prepareLocalItems(emitter);
                    }
                })
                .subscribeOn(b_2.d())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object integer) {
                        // A copy is passed so later rebuilding of cachedItems does not change the
                        // list the view holds.
                        view4.showLastPage(true, new ArrayList<>(cachedItems));
                    }
                });
    }

    @Override
    public void onPause() {
    }

    /**
     * 将assets中的资源复制到皮肤目录
     */
    @Override
    public boolean checkSkinInstalled(String assetName, String dir, String fileName) {
        File outFile;
        AssetManager assets = BaseApp.context.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The target path is the skin root plus dir, a slash and fileName. An existing file is
            // deleted first so the copy always rewrites it.
            outFile = new File(FileUtils.getSkinRootPath(BaseApp.context) + dir + "/" + fileName);
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.getParentFile().mkdirs();
            is = assets.open(assetName);
            fos = new FileOutputStream(outFile);
            // Copies in 4096-byte chunks until read returns 0 or -1.
            byte[] size = new byte[4096];
            int len;
            while ((len = is.read(size)) > 0) {
                fos.write(size, 0, len);
            }
            fos.flush();
            // True only after the whole asset has been written and flushed. An IOException from
            // opening, reading or writing falls through to false.
            return true;
        } catch (IOException ioe) {
        } finally {
            // Both streams are closed, whichever step failed, and close errors are ignored so they
            // cannot override the result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }
}
