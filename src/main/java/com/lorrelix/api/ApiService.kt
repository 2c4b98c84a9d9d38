package com.lorrelix.api

import com.lorrelix.api.model.AccountInfoBean
import com.lorrelix.api.model.ETokenBean
import com.lorrelix.api.model.GboardTranslateNew
import com.lorrelix.api.model.ExchangeCoinBean
import com.lorrelix.api.model.ExchangeHistoryBean
import com.lorrelix.api.model.InAppRspBean
import com.lorrelix.api.model.NewAdConfig
import com.lorrelix.api.model.CommonRespBean
import com.lorrelix.api.model.SearchResult
import com.lorrelix.api.model.TenorResp
import com.lorrelix.api.model.NewSkinListEntity
import com.lorrelix.api.model.NewSplashAd
import com.lorrelix.api.model.ReceiveCoinBean
import com.lorrelix.api.model.ReportConfigBean
import com.lorrelix.api.model.ReportRespBean
import com.lorrelix.api.model.SkinListEntity
import com.lorrelix.api.model.SkinSingleResp
import com.lorrelix.api.model.TaskConfigResp
import com.lorrelix.api.model.TaskListBean
import com.lorrelix.api.model.VipSkinListBean
import com.lorrelix.baselibrary.event.NewSkinBannerAd
import com.lorrelix.baselibrary.event.NewSkinListAd
import com.lorrelix.softkeyboard.skin.BaseResp
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app's HTTP API (Retrofit). Callers pass full URLs of the app's hosts; ApiClient sends every
 * request to the configured server (ApiConfig). Paths without a URL are relative to ApiConfig.BASE_URL.
 */
interface ApiService {

    // Reports and remote config

    @GET
    suspend fun getRemoteConfig(@Url url: String): ReportConfigBean?

    @POST
    suspend fun reportEvent(@Url url: String, @Body body: RequestBody): ReportRespBean?

    @POST
    suspend fun reportAdOperation(@Url url: String, @Body body: RequestBody): ReportRespBean?

    @GET("api/ime_ad/config/")
    suspend fun getNewAdReportConfig(): NewAdConfig?

    /** A failed skin download: the report gzipped as the body, or (if gzip failed) its JSON as the data parameter. */
    @POST("api/skin/report_error/")
    suspend fun reportSkinError(
        @Query("data") data: String? = null,
        @Body body: RequestBody = ByteArray(0).toRequestBody(null)
    ): ReportRespBean?

    /** The latency probe's command (LatencyUtils). */
    @GET("api/latency/config/")
    suspend fun getLatencyConfig(): com.lorrelix.api.model.LatencyBean?

    /** One timed call of the latency probe: body is the DownloadNetBean as JSON. */
    @retrofit2.http.FormUrlEncoded
    @POST("api/latency/report/")
    suspend fun reportLatencyData(@Field("body") body: String, @Field("deviceid") deviceid: String?): ReportRespBean?

    /** A URL the latency probe times (LatencyLog records the call). */
    @GET
    @Headers(LatencyLog.PROBE_HEADER + ": 1")
    suspend fun requestLatency(@Url url: String): ResponseBody

    // Files

    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>

    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>

    @GET
    fun fetchRawBody(@Url url: String): Observable<ResponseBody>

    @GET
    suspend fun fetchResponseSuspend(@Url url: String): ResponseBody

    // Skin store

    @GET
    fun getNewSkinList(
        @Url url: String, @Query("page") page: Int, @Query("page_size") pageSize: Int,
        @Query("category_limit") categoryLimit: Int, @Query("language") language: String,
        @Query("device_id") deviceId: String?, @Query("version") version: String?,
        @Query("package") packageName: String, @Query("channel") channel: String
    ): Call<NewSkinListEntity>

    @GET
    fun getSkinCategories(
        @Url url: String, @Query("page") page: Int, @Query("page_size") pageSize: Int,
        @Query("page_count") pageCount: Int, @Query("keyword") keyword: String?,
        @Query("ver_code") versionCode: Int, @Query("language") language: String?
    ): Call<NewSkinListEntity>

    @GET
    fun getCategorySkins(
        @Url url: String, @Query("count") count: Int, @Query("page") page: Int,
        @Query("language") language: String?, @Query("category_id") categoryId: Int,
        @Query("ver_code") versionCode: Int, @Query("package") packageName: String,
        @Query("channel") channel: String
    ): Observable<SkinSingleResp>

    /** Every skin of the app (the developer tools' skin list). */
    @GET
    fun getSkinList(
        @Url url: String, @Query("count") count: Int, @Query("page") page: Int,
        @Query("ver_code") versionCode: String, @Query("app") appName: String
    ): Observable<SkinListEntity>

    @GET
    fun searchSkins(
        @Url url: String, @Query("region") region: String, @Query("count") count: Int,
        @Query("page") page: Int, @Query("ver_code") versionCode: Int, @Query("keyword") keyword: String,
        @Query("area") area: String?, @Query("package") packageName: String, @Query("channel") channel: String
    ): Call<SkinSingleResp>

    @GET
    fun getSkinByName(
        @Url url: String, @Query("region") region: String, @Query("name") name: String,
        @Query("app") appParam: String?
    ): Observable<BaseResp>

    @GET("api/ime_ad/skin_banner/")
    suspend fun getNewSkinBannerAd(): CommonRespBean<NewSkinBannerAd>?

    @GET("api/ime_ad/splash/")
    suspend fun getNewSplashAd(): CommonRespBean<NewSplashAd>?

    @GET("api/ime_ad/skin_list/")
    suspend fun getNewSkinListAd(): CommonRespBean<NewSkinListAd>?

    @GET("api/ime_ad/sticker/")
    suspend fun getNewStickerAd(): CommonRespBean<com.lorrelix.api.model.NewStickerAd>?

    @GET("api/ime_ad/mini_setting/")
    suspend fun getNewMiniSettingAd(): CommonRespBean<com.lorrelix.api.model.NewMiniSettingAd>?

    @GET("api/ime_ad/skin_preview/")
    suspend fun getNewInputPreviewAd(): CommonRespBean<com.lorrelix.api.model.NewInputPreviewAd>?

    /** The legacy ad lists (/api/list/get/?topic=...). */
    @GET
    suspend fun getExpressionItem(@Url url: String): com.lorrelix.api.model.ExpressionItem?

    @GET
    fun getMiniSetting(@Url url: String): Observable<com.lorrelix.api.model.MiniSettingBean>

    /** Unsplash photos relayed by the app's server (custom skin backgrounds). */
    @GET
    fun getUnsplashData(
        @Url url: String, @Query("android_id") androidId: String?, @Query("path") path: String,
        @Query("package") packageName: String
    ): Call<com.lorrelix.api.model.UnsplashResp>

    // Coins/VIP account server: the body is the signed JSON text

    @POST
    suspend fun getEToken(@Url url: String, @Body body: String): ETokenBean?

    @POST
    suspend fun getAccountInfo(
        @Url url: String, @Header("etoken") etoken: String, @Header("sign") sign: String,
        @Header("ts") ts: Int, @Body body: String
    ): AccountInfoBean?

    @POST
    suspend fun exchangeCoin(
        @Url url: String, @Header("etoken") etoken: String, @Header("sign") sign: String,
        @Header("ts") ts: Int, @Body body: String
    ): ExchangeCoinBean?

    @POST
    suspend fun exchangeHistory(
        @Url url: String, @Header("etoken") etoken: String, @Header("sign") sign: String,
        @Header("ts") ts: Int, @Body body: String
    ): ExchangeHistoryBean?

    @POST
    suspend fun getTasks(
        @Url url: String, @Header("etoken") etoken: String, @Header("sign") sign: String,
        @Header("ts") ts: Int, @Body body: String
    ): TaskListBean?

    @POST
    suspend fun reportActive(
        @Url url: String, @Header("etoken") etoken: String, @Header("sign") sign: String,
        @Header("ts") ts: Int, @Body body: String
    ): AccountInfoBean?

    @POST
    suspend fun reportInAppOrder(
        @Url url: String, @Header("etoken") etoken: String, @Header("sign") sign: String,
        @Header("ts") ts: Int, @Body body: String
    ): InAppRspBean?

    @POST
    suspend fun reportSubsOrderInfo(
        @Url url: String, @Header("etoken") etoken: String, @Header("sign") sign: String,
        @Header("ts") ts: Int, @Body body: String
    ): AccountInfoBean?

    @POST
    suspend fun reportReceiveCoin(
        @Url url: String, @Header("etoken") etoken: String, @Header("sign") sign: String,
        @Header("ts") ts: Int, @Body body: String
    ): ReceiveCoinBean?

    @POST
    suspend fun reportFinishTask(
        @Url url: String, @Header("etoken") etoken: String, @Header("sign") sign: String,
        @Header("ts") ts: Int, @Body body: String
    ): TaskListBean?

    @GET
    suspend fun getTaskConfig(@Url url: String): TaskConfigResp?

    @GET
    suspend fun getTaskRequestHost(@Url url: String): TaskConfigResp?

    @GET("api/skin/vip_skins/")
    suspend fun getVipSkinList(@Query("region") region: String): VipSkinListBean?

    // Keyboard dictionaries and transliteration
    @GET
    fun getSplash(@Url url: String): Observable<com.lorrelix.api.model.SplashItem>

    @GET
    fun getOnlineDictList(@Url url: String): Call<com.lorrelix.api.model.OnlineDictList>

    @GET
    fun getMoreDicts(
        @Url url: String,
        @Query("ver") ver: Int,
        @Query("languages") languages: Array<String>,
        @retrofit2.http.QueryMap versions: Map<String, Int>,
    ): Observable<com.lantarex.ime.exotic.dict.model.MoreDictList>

    @GET
    fun transliterate(
        @Url url: String,
        @Query("word") word: String,
        @Query("tool") tool: String,
        @Query("account_id") accountId: String,
        @Query("prot") prot: String,
        @Query("hostname") hostname: String,
        @Query("path") path: String,
        @Query("build") build: String,
    ): Call<com.lorrelix.api.model.YamliTransliterationModel>

    // GIF board: its categories and a category's pages
    @GET("api/gif/types")
    fun getGifTypes(@Query("ver") ver: Int): Observable<com.lorrelix.api.model.GifTypeEntity>

    @GET("api/gif/list")
    fun getGifList(
        @Query("cate") cate: Int, @Query("page") page: Int, @Query("size") size: Int, @Query("ver") ver: Int
    ): Observable<com.lorrelix.api.model.GifItemEntity>

    // Image editor pictures: pages of a topic's image list
    @GET("api/list/get/")
    fun getImages(@QueryMap params: Map<String, String>): Observable<com.lorrelix.imageeditor.bean.CommonBean>

    // GIF search: the search API's host is sent to the configured server like the others

    @GET
    fun search(
        @Url url: String, @QueryMap params: Map<String, String>, @Query("q") q: String,
        @Query("limit") limit: Int, @Query("pos") pos: String
    ): Call<TenorResp<SearchResult>>

    @GET
    fun searchSuggestions(
        @Url url: String, @QueryMap params: Map<String, String>, @Query("q") q: String, @Query("limit") limit: Int
    ): Call<TenorResp<String>>

    // Sticker store: album labels, album pages (by label), list and banner ads of the own ad server

    @GET
    fun getGifGroups(
        @Url url: String, @Query("page") page: Int, @Query("size") size: Int, @Query("vercode") vercode: Int,
        @Query("device_id") deviceId: String, @Query("pkg") pkg: String
    ): Call<com.lorrelix.api.model.GifGroupResponse>

    @GET
    fun getGroupAlbums(
        @Url url: String, @Query("page") page: Int, @Query("size") size: Int, @Query("vercode") vercode: Int,
        @Query("device_id") deviceId: String, @Query("pkg") pkg: String, @Query("tag") tag: String
    ): Call<com.lorrelix.pic.model.OnlineAlbumResponse>

    @GET("api/ime_ad/emoji_list/")
    suspend fun getNewEmojiListAd(): CommonRespBean<com.lorrelix.api.model.NewEmojiListAd>?

    @GET("api/ime_ad/emoji_banner/")
    suspend fun getNewEmojiBannerAd(): CommonRespBean<com.lorrelix.api.model.NewEmojiBannerAd>?

    // Translation engines: the translate_a/single endpoint, the v2 API, a full translate URL
    @GET
    fun translateSingle(
        @Url url: String, @Query("client") client: String, @Query("dt") dt1: String,
        @Query("dt") dt2: String, @Query("dt") dt3: String, @Query("dt") dt4: String,
        @Query("dt") dt5: String, @Query("dt") dt6: String, @Query("dt") dt7: String,
        @Query("ie") ie: String, @Query("oe") oe: String, @Query("q") q: String,
        @Query("sl") source: String?, @Query("tl") target: String?
    ): Observable<ResponseBody>

    @GET
    fun translateV2(
        @Url url: String, @Query("key") key: String, @Query("target") target: String?,
        @Query("format") format: String, @Query("q") q: String, @Query("source") source: String?
    ): Observable<GboardTranslateNew>

    @GET
    fun translateByUrl(@Url url: String): Observable<ResponseBody>

    // Version check
    @GET
    fun getVersion(@Url url: String, @QueryMap params: Map<String, String>): Observable<com.lorrelix.api.model.UpdateEntity>

    // Lists by topic (key sound packs, topic asia_ime_key_effect)
    @GET
    fun get(@Url url: String): Observable<com.lorrelix.api.model.CommonListBean<com.lorrelix.api.model.VovInfo>>

    // The quick text panel's server categories (topic asia_ime_quick_text)
    @GET
    suspend fun getQuickTexts(@Url url: String): com.lorrelix.api.model.CommonListBean<com.lorrelix.api.model.QuickTextBean>?

    // Feedback: the form, an upload token and the file upload (zip of the report, photos), the replies

    @GET("api/feedback/upload_token/")
    suspend fun getUploadToken(
        @Query("bucket") bucket: String, @Query("suffix") suffix: String, @Query("size") size: Int
    ): com.lorrelix.api.model.UploadTokenResp?

    @retrofit2.http.Multipart
    @POST
    suspend fun uploadToQiniu(
        @Url url: String, @retrofit2.http.Part token: okhttp3.MultipartBody.Part,
        @retrofit2.http.Part file: okhttp3.MultipartBody.Part
    ): com.lorrelix.api.model.UploadResp?

    @retrofit2.http.FormUrlEncoded
    @POST
    fun submitFeedback(
        @Url url: String, @Field("version") version: String, @Field("android_id") androidId: String?,
        @Field("device_id") deviceId: String?, @Field("channel") channel: String?, @Field("system") system: String?,
        @Field("network") network: String?, @Field("operator") operator: String?, @Field("contact") contact: String?,
        @Field("model") model: String?, @Field("content") content: String?, @Field("images") images: List<String>,
        @Field("key") key: String?, @Field("package") packageName: String
    ): Observable<ResponseBody>

    @GET
    fun getReply(
        @Url url: String, @Query("device_id") deviceId: String?, @Query("user_id") userId: String?,
        @Query("t") since: Long, @Query("package") packageName: String
    ): Observable<com.lorrelix.api.model.FeedResponse>

    // AI skins: the AI server's styles, a task's submit (the picture as body), check, cancel and feedback
    @GET
    fun getAiConfig(
        @Url url: String, @Query("uid") uid: String, @Query("pkg") pkg: String
    ): Call<com.lorrelix.api.model.AICommonBean<com.lorrelix.api.model.AiConfigInfo>>

    @GET
    suspend fun getAiCheckResult(@Url url: String, @Query("task_id") taskId: String): ResponseBody

    @POST
    suspend fun aiSkinSubmit(
        @Url url: String, @Query("uid") uid: String, @Query("pkg") pkg: String, @Query("style") style: String,
        @Body image: RequestBody
    ): com.lorrelix.api.model.AICommonBean<com.lorrelix.api.model.AiResultBean>?

    @retrofit2.http.FormUrlEncoded
    @POST
    suspend fun aiCancel(
        @Url url: String, @Field("uid") uid: String, @Field("pkg") pkg: String, @Field("task_id") taskId: String
    ): ResponseBody

    @retrofit2.http.FormUrlEncoded
    @POST
    suspend fun aiReport(
        @Url url: String, @Field("uid") uid: String, @Field("task_id") taskId: String, @Field("type") type: Int
    ): com.lorrelix.api.model.AICommonBean<com.lorrelix.api.model.AiReportBean>?

    // AI stickers: a task's submit names the uploaded photo (img), signed (AiApiUtil.sign)
    @retrofit2.http.FormUrlEncoded
    @POST
    suspend fun aiEdit(
        @Url url: String, @Field("uid") uid: String, @Field("pkg") pkg: String, @Field("img") img: String,
        @Field("style") style: String, @Field("time") time: String, @Field("sign") sign: String
    ): com.lorrelix.api.model.AICommonBean<com.lorrelix.api.model.AiResultBean>?

    // The custom skin editor's lists: key styles, key effects and templates (topics skin_key_*, skin_effect_*, skin_template_*)
    @GET
    fun getList(@Url url: String): Observable<com.lorrelix.api.model.CommonListBean<com.lorrelix.api.model.KeyBkgInfo>>

    @GET
    fun getEffectList(@Url url: String): Call<com.lorrelix.api.model.CommonListBean<com.lorrelix.api.model.EffectBean>>

    @GET
    fun getTemplateList(@Url url: String): Call<com.lorrelix.api.model.CommonListBean<com.lorrelix.api.model.TemplateInfo>>

    // The custom skin editor's keyboard backgrounds (topic skin_keyboard_*)
    @GET
    fun getCommonList(@Url url: String): Observable<com.lorrelix.api.model.CommonListBean<com.lorrelix.api.model.KeyboardBkgInfo>>
}
