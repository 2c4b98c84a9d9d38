/*
 * Loads the emoji tab's online album list page by page, merges ad entries into it and publishes
 * the result through LiveData for the UI to observe. loadOnLineAlbums is the central path. On a
 * refresh it first fetches labels and, for users ImeAdHelper.isIraqUser accepts, ad lists. It then
 * fetches a page of albums, inserts ads into the banner list and the page, appends the page to
 * what is already shown and posts the paging state. The extract methods unpack bundled GIF albums
 * from assets, save them and then trigger a refreshing load. The selected label decides the tag
 * sent to the server and whether banners and ads are handled at all.
 */
package com.lorrelix.fragment.emoji

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.api.ApiClient
import com.lorrelix.api.model.CommonRespBean
import com.lorrelix.api.model.GifGroupResponse
import com.lorrelix.api.model.LabelData
import com.lorrelix.api.model.NewEmojiBannerAd
import com.lorrelix.api.model.NewEmojiListAd
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.cache.fetchCached
import com.lorrelix.baselibrary.utils.IoUtils
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.ZipUtils
import com.lorrelix.pic.expression.GifAlbumManager
import com.lorrelix.pic.model.GifAlbum
import com.lorrelix.pic.model.OnlineAlbumResponse
import com.lorrelix.pic.util.PicPathUtils
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.Logger
import com.lorrelix.util.ads.AdDataIds
import com.lorrelix.util.ads.ImeAdHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.io.File
import java.io.FileReader

class NormalViewModel : ViewModel() {
    var onlineLoaded = false
    val labels = MutableLiveData<List<LabelData>>(emptyList())

    /**
     * Values posted to state: more pages can be loaded, the last page has been reached, or a later
     * page failed while a list was already on screen.
     */
    companion object {
        const val STATE_HAS_MORE = 1
        const val STATE_NO_MORE = 2
        const val STATE_ERROR = 3
    }

    /**
     * Next page to request, starting at 1. A refresh or click resets it to 1, and it advances only
     * after a page was merged, so a failed page is requested again on the next load.
     */
    private var page = 1
    /**
     * The running load, kept so a refresh or click can cancel it before starting over.
     */
    private var loadJob: Job? = null
    val albums = MutableLiveData<List<GifAlbum>>(emptyList())

    //值才是真正需要加载的数据，albums为处理过后的banner数据
    val items = MutableLiveData<List<AlbumItem>>(ArrayList())
    val state = MutableLiveData<Int>(STATE_HAS_MORE)
    val finished = MutableLiveData<Boolean>(false)
    /**
     * Placeholder layout for the screen: the shimmer while a fresh load runs, switched to the
     * empty/fail layout when a load ends with nothing to show.
     */
    val layoutId = MutableLiveData<Int>(R.layout.shimmer_emoji_loading)
    val loading = MutableLiveData<Boolean>(false)

    /**
     * Ad entries fetched on a refresh of the first label. They are kept across pages so each later
     * page can take the entries whose position falls in it.
     */
    private var listAds: List<NewEmojiListAd> = emptyList()
    private var bannerAds: List<NewEmojiBannerAd> = emptyList()

    /**
     * Catches anything thrown out of a load coroutine and only logs its message.
     */
    class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.e("loadOnLineAlbums", exception.message)
        }
    }

    private suspend fun fetchLabels(isRefresh: Boolean, isAllGroup: Boolean) {
        // Labels are fetched only on a refresh while the first label, or no label, is selected.
        // Any failure leaves the current labels as they are.
        if (!isRefresh || !isAllGroup) return
        try {
            val service = ApiClient.service()
            val resp: GifGroupResponse = service.getGifGroups(
                    "https://api.example/api/emoticon_group/list/",
                    1,
                    100,
                    590,
                    ApiClient.deviceId(),
                    "com.example.keyboard"
                ).fetchCached(LoadCallback(BaseApp.mContext))
            resp.data?.groups?.let {
                if (it.isNotEmpty()) {
                    // Marks the first group as selected, which makes getSelectedIndex return 0, so
                    // the next load still takes the first-label path.
                    it[0].setSelect(true)
                }
                labels.postValue(it)
            }
        } catch (e: Exception) {

        }
    }

    //拉取List广告
    private suspend fun fetchNewListAd(isRefresh: Boolean, isAllGroup: Boolean) {
        // Runs only for users ImeAdHelper.isIraqUser accepts, and only on a refresh of the first
        // label. A non-zero result or an exception keeps the previous ads.
        if (!ImeAdHelper.isIraqUser() || !isRefresh || !isAllGroup) return
        try {
            val resp = ApiClient.service().getNewEmojiListAd()
            if (resp != null && resp.result == 0) {
                listAds = resp.data.items
                AdDataIds.getInstance().setEmojiListDataId(resp.data.data_id)
            }
        } catch (e: Exception) {

        }
    }

    //拉取banner广告
    private suspend fun fetchNewBannerAd(isRefresh: Boolean, isAllGroup: Boolean) {
        // Same conditions as fetchNewListAd. The stored banner ads are reused by every page load
        // until a later refresh replaces them.
        if (!ImeAdHelper.isIraqUser() || !isRefresh || !isAllGroup) return
        try {
            val resp = ApiClient.service().getNewEmojiBannerAd()
            if (resp != null && resp.result == 0) {
                bannerAds = resp.data.items
                AdDataIds.getInstance().setEmojiBannerDataId(resp.data.data_id)
            }
        } catch (e: Exception) {

        }
    }

    fun loadOnLineAlbums(isRefresh: Boolean, isClick: Boolean = false) {
        // A refresh or a click restarts from page 1 and shows the shimmer layout until finished is
        // posted. A load still running is cancelled, so its page and results don't mix into the
        // new list.
        if (isRefresh || isClick) {
            loadJob?.cancel()
            loading.postValue(true)
            finished.postValue(false)
            layoutId.postValue(R.layout.shimmer_emoji_loading)
            page = 1
        }
        val url = "https://api.example/api/emoticon/list/"
        // Both values are read from labels before the coroutine starts, so a label change during
        // the load doesn't affect it.
        val isAllGroup = getSelectedIndex() == 0
        val currentLabel = getSelectedTagName()
        loadJob = viewModelScope.launch(ExceptionHandler() + Dispatchers.IO) {
            // Starts as the list already shown, so a failed load on top of a non-empty list still
            // counts as having content in the finally block.
            var shownItems: List<AlbumItem>? = items.value
            try {
                //获取标签
                fetchLabels(isRefresh, isAllGroup)
                fetchNewListAd(isRefresh, isAllGroup)
                fetchNewBannerAd(isRefresh, isAllGroup)
                //表情包
                val service = ApiClient.service()
                // Requests 20 albums per page. The flag passed to AlbumLoadCallback is true only
                // for a first-page load that isn't a refresh, such as one started by a click.
                val resp: OnlineAlbumResponse = service.getGroupAlbums(
                        url,
                        page,
                        20,
                        590,
                        ApiClient.deviceId(),
                        "com.example.keyboard",
                        currentLabel
                    ).fetchCached(AlbumLoadCallback(
                        BaseApp.mContext,
                        !isRefresh && page == 1
                    ))
                val newList = resp.data.list
                val ads = resp.data.ads
                if (isAllGroup) {
                    val banners = resp.data.banners
                    if (!ImeAdHelper.isIraqUser()) {
                        ads?.forEach {
                            val position = it.adPosition
                            // Ad positions count across pages of 20. Position 45 gives 45 / 20 + 1
                            // = 3, so it belongs to page 3 at index 45 % 20 = 5. Each insert
                            // shifts later entries by one, so ads land at their given positions
                            // only when they come in ascending order.
                            if (it.type == 1 && (position / 20 + 1) == page) {
                                val positionInCurPage = position % 20
                                // The range excludes newList.size. An ad whose index equals the
                                // page length, or that points past a short last page, is dropped
                                // rather than appended.
                                if (positionInCurPage in 0 until newList.size) {
                                    newList.add(positionInCurPage, it)
                                }
                            }
                        }
                        ads?.forEach {
                            // Type 2 ads go straight into the banner list at their adPosition,
                            // with no paging, if that index is already inside the list.
                            if (it.type == 2) {
                                val size = banners.size
                                if (it.adPosition in 0 until size) {
                                    banners.add(it.adPosition, it)
                                }
                            }
                        }
                    } else {
                        // For these users the response's ads are ignored. The separately fetched
                        // ad lists are turned into GifAlbum entries instead and placed by the same
                        // page and index rule as above.
                        listAds.forEach {
                            val position = it.position
                            if (position / 20 + 1 == page) {
                                val positionInCurPage = position % 20
                                if (positionInCurPage in 0 until newList.size) {
                                    run {
                                        val data = GifAlbum()
                                        data.name = it.event_name
                                        data.title = it.event_name
                                        data.downloadUrl = it.url
                                        data.picUrl = it.pic_url
                                        data.adPosition = it.position
                                        data.description = it.app_pkg
                                        // action_type 1, 2 and 3 map to the pre_view strings
                                        // "url", "openApk" and "apk". Any other value gives an
                                        // empty string.
                                        data.pre_view = when (it.action_type) {
                                            2 -> "openApk"
                                            1 -> "url"
                                            3 -> "apk"
                                            else -> ""
                                        }
                                        data.emojiListAd = it
                                        newList.add(positionInCurPage, data)
                                    }
                                }
                            }
                        }
                        // Banner ads are not tied to a page, so the banner list of each response
                        // receives all of them.
                        bannerAds.forEach {
                            run {
                                val data = GifAlbum()
                                data.name = it.event_name
                                data.title = it.event_name
                                data.downloadUrl = it.url
                                data.picUrl = it.pic_url
                                data.adPosition = it.position
                                data.description = it.app_pkg
                                data.pre_view =
                                    when (it.action_type) {
                                        2 -> "openApk"
                                        1 -> "url"
                                        3 -> "apk"
                                        else -> ""
                                    }
                                data.emojiBannerAd = it
                                // Unlike the list ads, this inclusive range allows position ==
                                // banners.size, which appends the ad at the end.
                                if (it.position in 0..banners.size) {
                                    banners.add(it.position, data)
                                }
                            }
                        }
                    }
                    // initStatus runs on every banner, inserted ads included, before the list is
                    // posted.
                    banners?.forEach {
                        it.initStatus(BaseApp.mContext)
                    }
                    // Banners are posted only while the first label is selected. Other labels
                    // leave albums as it was.
                    albums.postValue(banners)
                }
                val data = mutableListOf<AlbumItem>()
                // Page 1 replaces the list, and later pages are appended to the items already
                // posted. After page 1 with 20 albums and 1 ad, page 2 starts from those 21 items.
                if (page != 1) {
                    items.value?.let { data.addAll(it) }
                }
                data.addAll(newList.map {
                    it.initStatus(BaseApp.mContext)
                    val item = AlbumItem(it)
                    // Entries whose pre_view is "sdk" get view type 5. All others keep AlbumItem's
                    // default type.
                    if ("sdk" == it.pre_view) {
                        item.viewType = 5
                    }
                    item
                })
                items.postValue(data)
                shownItems = data
                // The page advances only after the merged list is posted, so a failure retries the
                // same page next time.
                page++
                if (resp.data.has_more > 0) {
                    state.postValue(STATE_HAS_MORE)
                } else {
                    state.postValue(STATE_NO_MORE)
                }
            } catch (e: Exception) {
                // The error state is posted only when the load wasn't cancelled and a list is
                // already on screen. With nothing shown, the empty/fail layout set in the finally
                // block reports the failure instead.
                if (isActive && !items.value.isNullOrEmpty()) {
                    state.postValue(STATE_ERROR)
                }
            } finally {
                // A cancelled load leaves the screen to the load that replaced it.
                if (!isActive) return@launch
                // An empty result, or a failure with nothing shown, swaps the placeholder to the
                // empty/fail layout. For a load that wasn't cancelled, loading and finished are
                // then cleared.
                if (shownItems.isNullOrEmpty()) {
                    this@NormalViewModel.layoutId.postValue(R.layout.empty_fail_layout)
                }
                this@NormalViewModel.loading.postValue(false)
                finished.postValue(true)
            }
        }
    }

    /**
     * Returns the position of the first selected label. It returns 0 when labels is null, empty or
     * has none selected, so an unselected list behaves like the first label.
     */
    private fun getSelectedIndex(): Int {
        val data = labels.value
        var index = 0
        data?.forEach {
            if (it.isSelect) {
                return index
            }
            index++
        }
        return 0
    }

    /**
     * Returns the tag of the first selected label, or an empty string when none is selected. This
     * value is sent as the album request's tag.
     */
    fun getSelectedTagName(): String {
        val data = labels.value
        data?.forEach {
            if (it.isSelect) {
                return it.tag_name
            }
        }
        return ""
    }

    /**
     * Replaces each default album with a fresh copy from assets, then loads the online list. Each
     * default album is passed to GifAlbumManager.deleteAlbum, and a plain file occupying its
     * folder path is deleted. Then "<name>.zip" is unzipped under the pic root, and its info.json
     * is read into a GifAlbum that keeps the default album's expressPosition and gets status 2.
     */
    fun extractAndLoadOnline() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val context = BaseApp.mContext
                val gifAlbums = withContext(Dispatchers.IO) {
                    val list = ArrayList<GifAlbum>()
                    GifAlbumManager.deleteOldAlbums(context)
                    val albums = GifAlbumManager.getInstance(context).getDefaultAlbums()
                    albums?.forEach {
                        val dirName = it.name
                        GifAlbumManager.deleteAlbum(context, dirName)
                        val dir = File(PicPathUtils.getRootPath(context) + "/" + dirName)
                        if (dir.isFile) {
                            dir.delete()
                        }
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        //解压gif文件到指定文件夹：
                        val inputStream = context?.assets?.open(dirName + ".zip")
                        ZipUtils.unzip(inputStream, PicPathUtils.getRootPath(context), true)

                        //解析指定文件夹下info.json 并更新GifAlbum的状态
                        var reader: FileReader? = null
                        // The reader is closed whether parsing succeeds or throws. A throw still
                        // aborts the whole batch and jumps to the outer catch.
                        try {
                            val jsonPath =
                                PicPathUtils.getRootPath(context) + "/" + dirName + "/info.json"
                            reader = FileReader(jsonPath)
                            val albumInner = JsonUtils.gson()
                                .fromJson<GifAlbum>(reader, GifAlbum::class.java)
                            albumInner.expressPosition = it.expressPosition
                            albumInner.status = 2
                            list.add(albumInner)
                        } finally {
                            IoUtils.close(reader)
                        }
                    }
                    list
                }
                // Albums are saved only after every default album was unpacked and parsed. If any
                // step threw, none are saved.
                gifAlbums.forEach {
                    GifAlbumManager.getInstance(context).saveAlbumAsync(context, it, false)
                }
                //标志App安装后首次点击进入表情tab解压预置表情
                PrefUtils.putBoolean(context, "IS_EMOJI_TAB_CLICKED", true)
                // The flag is set only when the whole extraction succeeded. In both branches the
                // online list is then reloaded with a refresh.
                loadOnLineAlbums(true)
            } catch (ignore: Exception) {
                loadOnLineAlbums(true)
            }
        }
    }

    /**
     * Unpacks two fixed bundled albums from assets and parses their info.json files. It gives them
     * expressPosition 6 and 5 with status 2, saves them and then reloads the online list. A
     * failure anywhere skips the saving but still reloads.
     */
    fun extractUpdateAndLoadOnline() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val gifAlbums = withContext(Dispatchers.IO) {
                    val list = ArrayList<GifAlbum>()
                    val context = BaseApp.mContext
                    val inputStream1 = context.assets.open("gif_01animEmoji.zip")
                    ZipUtils.unzip(inputStream1, PicPathUtils.getRootPath(context), true)
                    val inputStream2 = context.assets.open("gif_02animEmoji.zip")
                    ZipUtils.unzip(inputStream2, PicPathUtils.getRootPath(context), true)

                    var reader: FileReader? = null
                    try {
                        val jsonPath =
                            PicPathUtils.getRootPath(context) + "/gif_01animEmoji/info.json"
                        reader = FileReader(jsonPath)
                        val albumInner = JsonUtils.gson()
                            .fromJson<GifAlbum>(reader, GifAlbum::class.java)
                        albumInner.expressPosition = 6
                        albumInner.status = 2
                        list.add(albumInner)
                    } finally {
                        IoUtils.close(reader)
                    }
                    // The same reader variable is reused. The first finally has already closed it,
                    // and it is reassigned before the second close.
                    try {
                        val jsonPath =
                            PicPathUtils.getRootPath(context) + "/gif_02animEmoji/info.json"
                        reader = FileReader(jsonPath)
                        val albumInner = JsonUtils.gson()
                            .fromJson<GifAlbum>(reader, GifAlbum::class.java)
                        albumInner.expressPosition = 5
                        albumInner.status = 2
                        list.add(albumInner)
                    } finally {
                        IoUtils.close(reader)
                    }
                    list
                }
                gifAlbums.forEach {
                    GifAlbumManager.getInstance(BaseApp.mContext)
                        .saveAlbumAsync(BaseApp.mContext, it, false)
                }
                loadOnLineAlbums(true)
            } catch (ignore: Exception) {
                loadOnLineAlbums(true)
            }
        }
    }

    /**
     * Re-runs initStatus on the banner and list albums in place. Neither LiveData is posted, so
     * observers are not notified.
     */
    fun refreshAlbumStatus() {
        try {
            albums.value?.forEach {
                it.initStatus(BaseApp.mContext)
            }
            items.value?.forEach {
                it.album.initStatus(BaseApp.mContext)
            }
        } catch (ignore: Exception) {

        }
    }

    /**
     * Uses setValue, so this must be called on the main thread, unlike the postValue calls
     * elsewhere.
     */
    fun clearItems() {
        items.value = ArrayList()
    }
}
