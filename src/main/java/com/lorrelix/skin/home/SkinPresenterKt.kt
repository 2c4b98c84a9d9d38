/*
 * Builds the skin home screen's list by mixing locally installed skins, a paged online catalog and
 * ad entries, then pushes it to a view. updateSkinState is the entry point. On page 1 it first
 * unzips the built-in skins and rebuilds the local rows on an RxJava io thread. loadOnline then
 * fetches the ad feeds in a coroutine, requests the catalog page, turns categories into typed
 * SkinMultipleItem rows and runs insertListAds before delivering on the main thread. The skins,
 * listAdSkins, adCounter and adIndex fields are reset on page 1 and carry over to later pages, and
 * every subscription is collected in one CompositeDisposable that destroy disposes.
 */
package com.lorrelix.skin.home

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.SkinMultipleItem
import com.lorrelix.baseapp.AppConfig
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.BaseLibConfig
import com.lorrelix.baselibrary.base.BaseObserver
import com.lorrelix.baselibrary.cache.executeCached
import com.lorrelix.baselibrary.event.NewSkinBannerAd
import com.lorrelix.baselibrary.event.NewSkinListAd
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.skin.download.SkinDownloadPresenter
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.softkeyboard.skin.SkinNames
import com.lorrelix.util.CandidateBarPosition
import com.lorrelix.util.ads.AdDataIds
import com.lorrelix.util.ads.ImeAdHelper
import com.lorrelix.api.ApiConfig
import config.DefaultSkinProvider
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * Presenter for the skin home screen; its online loading runs in the given view model's
 * viewModelScope, and results go to a nullable View2.
 */
class SkinPresenterKt(view: SkinHomeContract.View2?, private val viewMode: SkinHomeViewModel) :
    SkinDownloadPresenter(view), SkinHomeContract.Presenter {
    /**
     * Nullable view; most callbacks return early when it is null, so results that arrive after it
     * is gone are dropped.
     */
    private val view: SkinHomeContract.View2? = view
    /**
     * Total reported by the last successful online response; calcCanLoadMore compares the count of
     * type-2 category headers against it.
     */
    private var total = 0
    /**
     * Latest online list subscription; it is also added to subscriptions, so destroy disposes it
     * through either path.
     */
    private var disposable: Disposable? = null
    /**
     * Holds the online, local-refresh and local-fallback subscriptions so destroy can cancel them
     * all at once.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Running count of type-5 rows, plus type-4 rows that did not get an ad slot, across pages;
     * every even value marks a list-ad slot, and it is reset only on page 1.
     */
    private var adCounter = 0
    /**
     * Next index into listAdSkins handed out by nextListAdItem; reset on page 1, so each queued
     * list ad is placed at most once per load cycle.
     */
    private var adIndex = 0
    private val categoriesUrl = ApiConfig.BASE_URL + "api/skin/get_categories/"
    /**
     * Page size and per-category limit, sent with every catalog request.
     */
    private val pageSize = 5
    private val categoryLimit = 5
    /**
     * Banner row skins, rebuilt only on page 1 and passed to showInstalledSkins after every
     * response or error.
     */
    private var skins: MutableList<Skin> = ArrayList()
    /**
     * Ads queued for insertion between list rows, consumed in order by nextListAdItem.
     */
    private var listAdSkins: MutableList<Skin> = ArrayList()
    /**
     * Cached local rows, shown through showSearchResults when page 1 comes back empty or fails.
     */
    private var items: MutableList<SkinMultipleItem> = ArrayList()

    /**
     * Values of skin_type on server ads: 2 is inserted into the banner row at its position, and 1
     * is queued as a list ad.
     */
    private val insertAdType = 2
    private val listAdType = 1

    /**
     * Caps the number of local rows and also bounds the row index at which a type-4 row can take a
     * page-1 list ad.
     */
    private val maxItems = 8
    /**
     * Copies twelve fixed asset images into the folder for packageName, using the same name for
     * the asset and the destination; the boolean results are ignored.
     */
    override fun onSkinSelected(packageName: String?) {
        checkSkinInstalled("bkg_panel.png", packageName, "bkg_panel.png")
        checkSkinInstalled("bkg_key_up.png", packageName, "bkg_key_up.png")
        checkSkinInstalled("bkg_key_down.png", packageName, "bkg_key_down.png")
        checkSkinInstalled("bkg_func_key_up.png", packageName, "bkg_func_key_up.png")
        checkSkinInstalled("bkg_func_key_down.png", packageName, "bkg_func_key_down.png")
        checkSkinInstalled("bkg_enter_key_up.png", packageName, "bkg_enter_key_up.png")
        checkSkinInstalled("bkg_enter_key_down.png", packageName, "bkg_enter_key_down.png")
        checkSkinInstalled("bkg_popup.png", packageName, "bkg_popup.png")
        checkSkinInstalled("bkg_candidates_left.png", packageName, "bkg_candidates_left.png")
        checkSkinInstalled("bkg_candidates_mid.png", packageName, "bkg_candidates_mid.png")
        checkSkinInstalled("bkg_candidates_right.png", packageName, "bkg_candidates_right.png")
        checkSkinInstalled("bkg_left.png", packageName, "bkg_left.png")
    }

    /**
     * Calls the parent's destroy first, then cancels this class's own subscriptions.
     */
    override fun destroy() {
        super.destroy()
        // Disposes the online list subscriptions and the local refresh subscriptions.
        subscriptions.dispose()
        // The online subscription is disposed only if still live, and the reference is cleared so
        // nothing later reuses it.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        disposable = null
    }

    /**
     * Every row is type 6 tagged "local". The default skin leads when the built-in skin is not in
     * use, installed skins follow up to maxItems, and then one row for the current or remembered
     * skin is added if room remains. Example: with 10 installed skins and no built-in skin, the
     * default plus 7 installed skins give 8 rows and the extra row is skipped.
     */
    private fun buildLocalItems(): MutableList<SkinMultipleItem> {
        val skinItems = ArrayList<SkinMultipleItem>()
        val localSkins = SkinManager.loadInstalledSkins(BaseApp.appContext)
        // 添加默认皮肤
        if (!SkinNames.isBuiltInSkin()) {
            skinItems.add(SkinMultipleItem(6, 1, SkinManager.defaultSkin, "local"))
        }
        for (i in localSkins.indices) {
            if (skinItems.size < maxItems) {
                skinItems.add(SkinMultipleItem(6, 1, localSkins[i], "local"))
            }
        }
        // With position 0 the current name comes from SkinNames; otherwise it comes from the
        // "current_skin_name" preference, where an empty value counts as "default".
        val position = CandidateBarPosition.getPosition()
        val currentSkinName = if (position == 0) {
            SkinNames.getCurrentSkinName(BaseApp.appContext)
        } else {
            PrefUtils.getString(BaseApp.appContext, "current_skin_name", "")
                .let { if (TextUtils.isEmpty(it)) "default" else it }
        }

        // A current name of default (only with the built-in skin), pic1 or pic2 adds that skin and
        // is remembered through setRemainSkin; any other name falls back to the remembered one
        // without updating it.
        if (SkinNames.isBuiltInSkin() && "default" == currentSkinName) {
            // 添加默认皮肤
            if (skinItems.size < maxItems) {
                skinItems.add(
                    SkinMultipleItem(
                        6,
                        1,
                        SkinManager.defaultSkin, "local"
                    )
                )
            }
            SkinManager.setRemainSkin(BaseApp.appContext, "default")
        } else if ("pic1" == currentSkinName) {
            if (skinItems.size < maxItems) {
                skinItems.add(SkinMultipleItem(6, 1, SkinManager.picSkin1, "local"))
            }
            SkinManager.setRemainSkin(BaseApp.appContext, "pic1")
        } else if ("pic2" == currentSkinName) {
            if (skinItems.size < maxItems) {
                skinItems.add(SkinMultipleItem(6, 1, SkinManager.picSkin2, "local"))
            }
            SkinManager.setRemainSkin(BaseApp.appContext, "pic2")
        } else if (!TextUtils.isEmpty(SkinManager.remainSkinName)) {
            if (skinItems.size < maxItems) {
                if ("pic1" == SkinManager.remainSkinName) {
                    skinItems.add(SkinMultipleItem(6, 1, SkinManager.picSkin1, "local"))
                } else if ("pic2" == SkinManager.remainSkinName) {
                    skinItems.add(SkinMultipleItem(6, 1, SkinManager.picSkin2, "local"))
                }
                if ("default" == SkinManager.remainSkinName && SkinNames.isBuiltInSkin()) {
                    skinItems.add(SkinMultipleItem(6, 1, SkinManager.defaultSkin, "local"))
                }
            }
        }
        return skinItems
    }
    /**
     * Regenerates the local type-6 rows and keeps every other row of skinList in its original
     * order, so the local section is refreshed without touching the online rows; skinList must not
     * be null.
     */
    override fun filterSkins(skinList: MutableList<SkinMultipleItem>?): MutableList<SkinMultipleItem> {
        val skinItems = ArrayList<SkinMultipleItem>()
        skinItems.addAll(buildLocalItems())

        //去掉旧的本地皮肤项，上面已重新生成
        for (item in skinList!!) {
            if (item.itemType != 6) {
                skinItems.add(item)
            }
        }
        return skinItems
    }

    /**
     * When the skin's directory holds info.json, the parsed skin is returned, marked installed,
     * with the server's preview URL kept; otherwise, or on any exception, the given skin is
     * returned unchanged.
     */
    private fun resolveInstalledSkin(skin: Skin): Skin {
        try {
            val savedPreviewUrl = skin.preview_url
            val skinDir = SkinManager.getSkinDir(BaseApp.appContext, skin)
            // The directory string is joined directly to "info.json", so getSkinDir's result must
            // end with a path separator.
            val infoFile = File("${skinDir}info.json")
            if (infoFile.exists()) {
                val installedSkin = SkinManager.parseSkinInfo(BaseApp.appContext, infoFile)
                if (installedSkin != null) {
                    installedSkin.preview_url = savedPreviewUrl
                    installedSkin.installed = true
                }
                return installedSkin!!
            }
        } catch (e: Exception) {
            // ignore
        }
        return skin
    }

    /**
     * The coroutine runs on Dispatchers.Default and fetches both ad feeds before the Rx chain is
     * built on Main, so bannerAds and listAds are current when page 1 is mapped. Exceptions thrown
     * while setting up are swallowed.
     */
    private fun loadOnline(index: Int, isRefresh: Boolean) {
        viewMode.viewModelScope.launch(Dispatchers.Default) {
            try {
                fetchNewBannerAd(index, isRefresh)
                fetchNewListAd(index, isRefresh)
                withContext(Dispatchers.Main) {
                    var language = "saudi"
                    if (BaseLibConfig.isAltRegion) {
                        language = "saudi"
                    }
                    // The page number is emitted on io with a 10-second timeout. The first map
                    // performs the request and the second turns the response into rows. In RxJava
                    // 2 a null returned from map becomes an error, so any failed request ends in
                    // onError.
                    disposable = Observable.just(index)
                        .subscribeOn(Schedulers.io())
                        .timeout(10, TimeUnit.SECONDS)
                        .map { page ->
                            try {
                                val call = ApiClient.getApi().getNewSkinList(
                                    categoriesUrl, page, pageSize,
                                    categoryLimit, language, ApiClient.getDeviceId(),
                                    ApiClient.getVersion(), "com.lorrelix.softkeyboard.iraq", AppConfig.CHANNEL
                                )
                                if (call == null) return@map null
                                // Page 1 goes through executeCached with a policy built from
                                // isRefresh; later pages hit the network directly and need a
                                // successful response with a body.
                                if (page == 1) {
                                    call.executeCached(CachePolicy().forRefresh(isRefresh))
                                } else {
                                    val response = call.execute()
                                    if (response == null || !response.isSuccessful || response.body() == null) {
                                        return@map null
                                    }
                                    response.body()
                                }
                            } catch (e: Exception) {
                                null
                            }
                        }
                        .map { entity ->
                            val adapterItems = ArrayList<SkinMultipleItem>()
                            // Rows are built only for result 0; any other result yields an empty
                            // list.
                            if (entity != null && entity.result == 0) {
                                total = entity.data.total
                                val specialCategories = entity.data.special_categories.size
                                val normalCategories = entity.data.categories.size
                                val bannerSize = entity.data.banners.size
                                val adSize = entity.data.ads.size
                                // Each non-empty special category adds a type-4 row, a type-3
                                // header, and up to four type-1 skin rows. Example: with 6 skins,
                                // 4 rows are added and the header's load-more flag is true; with 3
                                // skins, 3 rows are added and the flag is false.
                                for (i in 0 until specialCategories) {
                                    val categories = entity.data.special_categories[i]
                                    val remark = categories.remark
                                    var skinSize = categories.top_skins.size
                                    if (skinSize > 0) {
                                        adapterItems.add(
                                            SkinMultipleItem(
                                                4,
                                                2
                                            )
                                        )
                                        adapterItems.add(
                                            SkinMultipleItem(
                                                3,
                                                2,
                                                categories.name,
                                                categories.id,
                                                skinSize > 4,
                                                remark
                                            )
                                        )
                                        for (j in 0 until skinSize) {
                                            if (j < 4) {
                                                var special =
                                                    resolveInstalledSkin(categories.top_skins[j] as Skin)
                                                adapterItems.add(
                                                    SkinMultipleItem(
                                                        1, 1,
                                                        special, remark
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                                // Only page 1 puts a type-4 row and a type-3 header, named from
                                // entity.data.name with id -1, ahead of the normal categories.
                                if (index == 1 && normalCategories > 0) {
                                    adapterItems.add(
                                        SkinMultipleItem(
                                            4,
                                            2
                                        )
                                    )
                                    adapterItems.add(
                                        SkinMultipleItem(
                                            3,
                                            2,
                                            entity.data.name, -1, false, ""
                                        )
                                    )
                                }
                                // Page 1 starts a new cycle: the banner and list-ad state and both
                                // counters are reset, and banner skins are rebuilt, resolving any
                                // already installed.
                                if (index == 1) {
                                    skins.clear()
                                    listAdSkins.clear()
                                    adCounter = 0
                                    adIndex = 0
                                    for (i in 0 until bannerSize) {
                                        var skin =
                                            resolveInstalledSkin(entity.data.banners[i] as Skin)
                                        skins.add(skin)
                                    }
                                    // For users not matched by isIraqUser, ads come from the
                                    // response. A type-2 ad is inserted at position 0..size
                                    // inclusive, so it can be appended; a type-1 ad is queued; the
                                    // first exception stops processing the remaining ads.
                                    if (!ImeAdHelper.isIraqUser()) {
                                        for (i in 0 until adSize) {
                                            try {
                                                val skin = entity.data.ads[i] as Skin
                                                skin.ad = true
                                                if (skin.skin_type == insertAdType) {
                                                    val adPos = skin.position
                                                    if (adPos <= skins.size && adPos >= 0) {
                                                        skins.add(adPos, skin)
                                                    }
                                                } else if (skin.skin_type == listAdType) {
                                                    listAdSkins.add(skin)
                                                }
                                            } catch (ignored: Exception) {
                                                break
                                            }
                                        }
                                    } else {
                                        // Otherwise ads come from the fetched feeds and are turned
                                        // into Skin objects, with action_type 3, 2 and 1 giving
                                        // info "apk", "openApk" and "url". Banner positions must
                                        // be below the current size. Example: with 3 banner skins,
                                        // position 3 is dropped here but would be accepted for a
                                        // server ad.
                                        for (banner in bannerAds) {
                                            val skin = Skin()
                                            skin.ad = true
                                            skin.name = banner.event_name
                                            skin.title = banner.event_name
                                            skin.author = banner.app_pkg
                                            skin.url = banner.url
                                            skin.preview_url = banner.pic_url
                                            if (banner.action_type == 3) {
                                                skin.info = "apk"
                                            } else if (banner.action_type == 2) {
                                                skin.info = "openApk"
                                            } else if (banner.action_type == 1) {
                                                skin.info = "url"
                                            }
                                            skin.skinBannerAd = banner
                                            if (banner.position >= 0 && banner.position < skins.size) {
                                                skins.add(banner.position, skin)
                                            }
                                        }
                                        for (ad in listAds) {
                                            val skin = Skin()
                                            skin.ad = true
                                            skin.name = ad.event_name
                                            skin.title = ad.event_name
                                            skin.author = ad.app_pkg
                                            skin.url = ad.url
                                            skin.preview_url = ad.pic_url
                                            if (ad.action_type == 3) {
                                                skin.info = "apk"
                                            } else if (ad.action_type == 2) {
                                                skin.info = "openApk"
                                            } else if (ad.action_type == 1) {
                                                skin.info = "url"
                                            }
                                            skin.skinListAd = ad
                                            listAdSkins.add(skin)
                                        }
                                    }
                                }

                                // Each non-empty normal category adds a type-2 header, up to four
                                // type-1 skin rows and a closing type-5 row; the headers feed
                                // calcCanLoadMore and the type-5 rows feed insertListAds.
                                for (i in 0 until normalCategories) {
                                    var categories = entity.data.categories[i]
                                    val remark = categories.remark
                                    var skinSize = categories.top_skins.size
                                    val canLoadMore = skinSize > 4
                                    if (skinSize > 0) {
                                        adapterItems.add(
                                            SkinMultipleItem(
                                                2, 2,
                                                categories.name, categories.id, canLoadMore, remark
                                            )
                                        )
                                        for (j in 0 until skinSize) {
                                            if (j < 4) {
                                                val skin =
                                                    resolveInstalledSkin(categories.top_skins[j] as Skin)
                                                adapterItems.add(
                                                    SkinMultipleItem(
                                                        1,
                                                        1,
                                                        skin, remark
                                                    )
                                                )
                                            }
                                        }
                                        adapterItems.add(
                                            SkinMultipleItem(
                                                5,
                                                2
                                            )
                                        )
                                    }
                                }
                                // List ads are placed only after every row exists, because slot
                                // positions depend on the final row indices.
                                val finalItems = insertListAds(adapterItems, index)
                                return@map finalItems
                            }
                            adapterItems
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableObserver<List<SkinMultipleItem>>() {
                            // Non-empty results go to showSkinList, replacing the list on page 1
                            // and appending otherwise. An empty page 1 shows the cached local
                            // rows, and an empty later page calls showSearchResults(false, t).
                            override fun onNext(t: List<SkinMultipleItem>) {
                                if (view == null) return
                                view!!.setLoadingState(false)
                                view!!.showInstalledSkins(skins)
                                if ((index == 1 && t.isNotEmpty()) || (index != 1 && t.isNotEmpty())) {
                                    view!!.showSkinList(
                                        index == 1, t,
                                        calcCanLoadMore(t)
                                    )
                                } else if (index == 1 && t.isEmpty()) {
                                    view!!.showSearchResults(true, items)
                                } else {
                                    view!!.showSearchResults(index == 1, t)
                                }
                            }

                            // A failed page 1 falls back to the local rows through loadLocalSkins;
                            // a failed later page only hides the loading indicator.
                            override fun onError(e: Throwable) {
                                if (view == null) return
                                view!!.setLoadingState(false)
                                view!!.showInstalledSkins(skins)
                                if (index == 1) {
                                    loadLocalSkins()
                                } else {
                                    view!!.hideLoading2()
                                }
                            }

                            override fun onComplete() {}
                        })
                    // Registered so destroy disposes the subscription even after disposable has
                    // been replaced by a later page.
                    disposable?.let { subscriptions.add(it) }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Replaces the cached local rows with a freshly built list, which the fallback paths then
     * reuse.
     */
    private fun reloadLocalItems(t: Boolean): List<SkinMultipleItem> {
        items.clear()
        items = buildLocalItems()
        return items
    }

    /**
     * On page 1, built-in skins are unzipped and the local rows are rebuilt and shown through
     * showMoreSkins, running independently of loadOnline, so the order of their view callbacks is
     * not fixed; every page then starts loadOnline.
     */
    override fun updateSkinState(index: Int, isRefresh: Boolean) {
        if (index == 1) {
            createSkinUpdateObservable(index)
                .subscribeOn(Schedulers.io())
                .map { t -> reloadLocalItems(t) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { subscriptions.add(it) }.subscribe(
                    object : BaseObserver<List<SkinMultipleItem>>() {
                        override fun onNext(t: List<SkinMultipleItem>) {
                            if (view == null) return
                            view!!.showMoreSkins(true, t)
                        }
                    })
        }
        loadOnline(index, isRefresh)
    }

    /**
     * 往列表中插入列表广告。
     * itemType==4：首页且位置不超过 maxItems 时在此插入，否则只计数。
     * itemType==5：每出现两次插入一条。
     */
    private fun insertListAds(
        items: MutableList<SkinMultipleItem>,
        index: Int
    ): List<SkinMultipleItem> {
        // With no queued list ads, rows are returned unchanged and adCounter is not advanced.
        if (listAdSkins.size <= 0) return items
        // A type-4 row on page 1 at index maxItems or below takes a slot; otherwise it only
        // advances the counter. Each type-5 row advances the counter and takes a slot on even
        // values. Example: three type-5 rows on page 1 give counts 1, 2, 3 (slot at the second),
        // and the first type-5 row on page 2 reaches 4 and takes a slot.
        val positions = ArrayList<Int>()
        for (i in items.indices) {
            val type = items[i].itemType
            when (type) {
                4 -> {
                    if (index == 1 && i <= maxItems) {
                        positions.add(i)
                    } else {
                        adCounter++
                    }
                }

                5 -> {
                    adCounter++
                    if (adCounter % 2 == 0) {
                        positions.add(i)
                    }
                }

            }
        }
        // 每插入一条，后面的位置都要后移一位
        for (j in positions.indices) {
            // Positions were recorded before any insertion, so the j-th ad is placed at position
            // plus j. Example: slots [0, 9] put ads at 0 and 10. Once the queue runs out, the
            // remaining slots are skipped.
            val adItem = nextListAdItem() ?: continue
            items.add(positions[j] + j, adItem)
        }
        return items
    }

    /**
     * Builds the local rows on io if the cache is empty, then shows the cached rows on the main
     * thread as page 1 results.
     */
    private fun loadLocalSkins() {
        Observable.create(ObservableOnSubscribe<Any> { emitter ->
            emitLocalItems(
                emitter
            )
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { subscriptions.add(it) }
            .subscribe(object : BaseObserver<Any>() {
                override fun onNext(result: Any) {
                    view!!.showSearchResults(true, items)
                }
            })
    }

    /**
     * Builds the local rows only when the cache is empty, so rows already loaded by
     * reloadLocalItems are reused; the emitted value only signals readiness.
     */
    private fun emitLocalItems(emitter: ObservableEmitter<Any>) {
        try {
            if (items.isEmpty()) {
                items = buildLocalItems()
            }
            emitter.onNext(1)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Counts type-2 category headers in the view's current rows plus the new rows, and allows
     * loading more while that count is below total. With no view it returns false, and when the
     * view has no rows it returns true. Example: 10 old and 5 new headers give true for a total of
     * 20 and false for a total of 15.
     */
    private fun calcCanLoadMore(items: List<SkinMultipleItem>?): Boolean {
        val view = view ?: return false
        val oldItems = view.getSkinItems() ?: return true
        var loadCount = 0
        for (item in oldItems) {
            if (item.itemType == 2) {
                loadCount++
            }
        }
        for (item in items!!) {
            if (item.itemType == 2) {
                loadCount++
            }
        }
        return loadCount < total
    }

    /**
     * On page 1, built-in skins are unzipped first with the flag false. Failures are swallowed,
     * and the finally block always emits true and completes, so the local rebuild still runs.
     */
    private fun createSkinUpdateObservable(mPage: Int): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            if (mPage == 1) {
                try {
                    SkinManager.unzipBuiltinSkins(
                        BaseApp.appContext,
                        DefaultSkinProvider.getDefaultSkins(),
                        false
                    )
                } catch (_: Exception) {
                } finally {
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            } else {
                emitter.onNext(true)
                emitter.onComplete()
            }
        }
    }

    /**
     * Latest ad feeds from the fetch functions, replaced only on a successful result; page-1
     * mapping reads them when isIraqUser is true.
     */
    private var bannerAds: MutableList<NewSkinBannerAd> = ArrayList()
    private var listAds: MutableList<NewSkinListAd> = ArrayList()

    /**
     * Runs only when isIraqUser is true and the request is for page 1 or a refresh. On result 0 it
     * replaces bannerAds and records the data id; on any failure the previous list is kept.
     */
    private suspend fun fetchNewBannerAd(page: Int, isRefresh: Boolean) {
        if (!ImeAdHelper.isIraqUser() || (page != 1 && !isRefresh)) return
        try {
            val newSkinBannerAdList = ApiClient.getApi().getNewSkinBannerAd()
            if (newSkinBannerAdList != null && newSkinBannerAdList.result == 0) {
                bannerAds = newSkinBannerAdList.data.items
                AdDataIds.getInstance().setSkinBannerDataId(
                    newSkinBannerAdList.data.data_id)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same gating and failure handling as fetchNewBannerAd, applied to the list-ad feed and its
     * data id.
     */
    private suspend fun fetchNewListAd(page: Int, isRefresh: Boolean) {
        if (!ImeAdHelper.isIraqUser() || (page != 1 && !isRefresh)) return
        try {
            val newSkinListAd = ApiClient.getApi().getNewSkinListAd()
            if (newSkinListAd != null && newSkinListAd.result == 0) {
                listAds = newSkinListAd.data.items
                AdDataIds.getInstance().setSkinListDataId(newSkinListAd.data.data_id)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Hands out the next queued ad, or null once the queue is used up. Ads with info "sdk" become
     * type-10 rows tagged "sdkPlaceHolder"; all others become type-7 rows tagged "listAd".
     */
    private fun nextListAdItem(): SkinMultipleItem? {
        if (adIndex >= listAdSkins.size) return null
        val skin = listAdSkins[adIndex++]
        if ("sdk" == skin.info) {
            return SkinMultipleItem(
                10, 2,
                skin, "sdkPlaceHolder"
            )
        } else {
            return SkinMultipleItem(
                7, 2,
                skin, "listAd"
            )
        }
    }

    override fun start() {

    }

    fun getMaxItems(): Int {
        return maxItems
    }


    /**
     * Copies the asset fileName to the storage root joined with packageName/name, deleting any
     * existing file and creating parent folders first. It copies in 4096-byte chunks until read
     * returns 0 or less, returning true on success and false on IOException. The finally block
     * closes both streams again and ignores errors there. A null fileName throws past the
     * IOException handler.
     */
    override fun checkSkinInstalled(fileName: String?, packageName: String?, name: String?): Boolean {
        var fileOutputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        return try {
            val assetManager = BaseApp.appContext.assets
            val dest = File("${FileUtils.getStorageRoot(BaseApp.appContext)}${packageName}/${name}")
            if (dest.exists()) dest.delete()
            dest.parentFile?.mkdirs()
            inputStream = assetManager.open(fileName!!)
            fileOutputStream = FileOutputStream(dest)
            val buf = ByteArray(4096)
            var byteCount: Int
            while (inputStream.read(buf).also { byteCount = it } > 0) {
                fileOutputStream.write(buf, 0, byteCount)
            }
            fileOutputStream.flush()
            fileOutputStream.close()
            inputStream.close()
            true
        } catch (e: IOException) {
            return false
        } finally {
            try {
                fileOutputStream?.close()
            } catch (e: IOException) {
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
            }
        }
    }
}
