package com.lorrelix.api

import com.lorrelix.api.model.NewAdConfig
import com.lorrelix.api.model.ReportConfigBean
import com.lorrelix.api.model.ReportRespBean
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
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
}
