package com.lorrelix.api;

import com.lorrelix.baseapp.AppConfig;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.common.util.info.DeviceInfo;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one client of the app's HTTP API. Callers reach the same {@link ApiService} under several
 * names (getService, getApi, apiService, ...). Every request goes to the server that the
 * {@link ApiConfig} setting names: the host of the URL a caller gives is replaced by it, the path
 * and query stay.
 */
public final class ApiClient {

    /** The area this app serves. */
    public static final String AREA = "iraq";

    public static final ApiService apiService = create();

    private ApiClient() {
    }

    private static ApiService create() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(ApiClient::toConfiguredServer)
                .eventListenerFactory(LatencyLog.INSTANCE)
                .build();
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    private static Response toConfiguredServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(ApiConfig.toServer(request.url().toString())).build());
    }

    public static ApiService getService() {
        return apiService;
    }

    public static ApiService getApi() {
        return apiService;
    }

    public static ApiService api() {
        return apiService;
    }

    public static ApiService apiService() {
        return apiService;
    }

    public static ApiService service() {
        return apiService;
    }

    public static ApiService getApiService() {
        return apiService;
    }

    public static ApiService getInstance() {
        return apiService;
    }

    public static ApiService getTranslateService() {
        return apiService;
    }

    public static ApiService tenorService() {
        return apiService;
    }

    // Request parameters

    public static String getArea() {
        return AREA;
    }

    public static String area() {
        return AREA;
    }

    /** The country of the device's locale, e.g. "IQ". */
    public static String areaDetail() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getVersionCode() {
        return AppConfig.versionCode;
    }

    public static int versionCode() {
        return getVersionCode();
    }

    public static String getVersion() {
        return DeviceInfo.getVersionName();
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId(BaseApp.appContext);
    }

    public static String deviceId() {
        return getDeviceId();
    }

    /** The parameters every list request names this install by, as a query-string fragment. */
    public static String getCommonParams() {
        return "device_id=" + getDeviceId() + "&version=" + getVersionCode() + "&lang=" + getLanguage()
                + "&area=" + AREA + "&channel=" + AppConfig.channel;
    }

    public static String getAppParam() {
        return getCommonParams();
    }
}
