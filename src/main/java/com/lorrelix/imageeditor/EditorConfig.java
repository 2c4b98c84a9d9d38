/*
 * Holds the image editor's process-wide settings in static fields. init stores a callback, an
 * optional image loader, a font provider, the app context and a base URL, and the static getters
 * hand these out to the rest of the editor. Default images, default quotes and the list URLs are
 * produced only when the app variant code is 5 or 11; for any other code the lists are empty and
 * the URLs are the empty string. Until init runs, baseUrl is null, so a URL built before then
 * begins with "null".
 */
package com.lorrelix.imageeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;

import com.lorrelix.api.ApiClient;
import com.lorrelix.api.ApiService;
import com.lorrelix.imageeditor.bean.ImageInfo;
import com.lorrelix.imageeditor.bean.QuoteItemBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditorConfig {

    /**
     * Application context, set by init.
     */
    public static Context appContext = null;
    /**
     * Set only by init and read through getCallback, so it stays null until init runs.
     */
    private static EditorCallback callback;
    private static Typeface typeface;
    /**
     * Holds the ImageLoader passed to init, not build settings; when it is null, getImageLoader
     * builds a fallback loader instead.
     */
    private static ImageLoader buildConfig;
    private static String baseUrl;
    private static TypefaceProvider fontProvider;
    /**
     * Set only by setTypefaceMap and returned as the same map reference; nothing in this class
     * fills it.
     */
    private static Map<String, Typeface> typefaces;


    /**
     * Builds a new list on every call. The first entry has only a drawable, and the other five
     * pair a drawable with a tag string.
     */
    public static List<ImageInfo> getDefaultImages() {
        List<ImageInfo> imageInfos = new ArrayList<>();
        if (config.AppVariant.getCode() == 5 || config.AppVariant.getCode() == 11) {
            imageInfos.add(new ImageInfo(R.drawable.image_editor_photo));
            imageInfos.add(new ImageInfo(R.drawable.editor_default1, "football"));
            imageInfos.add(new ImageInfo(R.drawable.editor_default2, "hearts"));
            imageInfos.add(new ImageInfo(R.drawable.editor_default3, "horse"));
            imageInfos.add(new ImageInfo(R.drawable.editor_default4, "islam"));
            imageInfos.add(new ImageInfo(R.drawable.editor_default5, "lion"));
        }
        return imageInfos;
    }

    /**
     * Builds a new list on every call with five quotes, whose ids run from "local6" to "local10".
     */
    public static List<QuoteItemBean.DataBean.ItemsBean> getDefaultQuotes() {
        List<QuoteItemBean.DataBean.ItemsBean> quotes = new ArrayList<>();
        if (config.AppVariant.getCode() == 5 || config.AppVariant.getCode() == 11) {
            quotes.add(new QuoteItemBean.DataBean.ItemsBean("أفضل شعور عندما تلتفت إلى وجهه وتجده يحدق بك", "local6"));
            quotes.add(new QuoteItemBean.DataBean.ItemsBean("مكاني المفضل هو معك", "local7"));
            quotes.add(new QuoteItemBean.DataBean.ItemsBean("اختر أهون الشرين", "local8"));
            quotes.add(new QuoteItemBean.DataBean.ItemsBean("إذا قصرت يدك عن المكافأة فليصل لسانك بالشكر", "local9"));
            quotes.add(new QuoteItemBean.DataBean.ItemsBean("أرى كل إنسان يرى عيب غيره ويعمى عن العيب الذي هو فيه", "local10"));
        }
        return quotes;
    }

    /**
     * Overwrites all five settings at once. A typeface already cached by getTypeface is kept, so a
     * later init with a different provider does not change it.
     */
    public static void init(EditorCallback callback, ImageLoader buildConfig, TypefaceProvider fontProvider, Context appContext, String baseUrl) {
        EditorConfig.callback = callback;
        EditorConfig.buildConfig = buildConfig;
        EditorConfig.appContext = appContext;
        EditorConfig.baseUrl = baseUrl;
        EditorConfig.fontProvider = fontProvider;
    }

    /** The image list's API; a page is asked for with buildPageParams. */
    public static ApiService getApi() {
        return ApiClient.getApi();
    }

    /**
     * Both numbers become decimal strings; for example, skip 20 and limit 10 give offset "20" and
     * limit "10". The topic is the same one that getSaudiImageUrl uses.
     */
    public static Map<String, String> buildPageParams(int skip, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("topic", "saudi_image_editor");
        params.put("offset", String.valueOf(skip));
        params.put("limit", String.valueOf(limit));
        return params;
    }

    /** The loader that init set, else one over the app's image loader. */
    public static ImageLoader getImageLoader() {
        if (buildConfig != null) {
            return buildConfig;
        }
        // A new anonymous loader is created on each call and is not stored.
        return new ImageLoader() {
            @Override
            public File getImageFile(Context context, String url) {
                return com.lorrelix.imagelibrary.ImageLoader.downloadImage(context, url);
            }

            @Override
            public void loadImageResource(Context context, int imageRsc, int maxWidth, ImageView view) {
                // The maxWidth argument is not passed on; 0 is sent to the image library in its
                // place.
                com.lorrelix.imagelibrary.ImageLoader.loadResource(context, imageRsc, 0, view);
            }

            @Override
            public void loadImageUrl(Context context, String imageUrl, int maxWidth, ImageView view) {
                com.lorrelix.imagelibrary.ImageLoader.loadUrl(context, imageUrl, 0, view);
            }
        };
    }

    public static ImageLoader getBuildConfig() {
        return buildConfig;
    }

    public static EditorCallback getCallback(){
        return callback;
    }

    /**
     * For example, begin 0 and size 20 give baseUrl followed by
     * "/api/list/get/?topic=saudi_image_editor&offset=0&limit=20".
     */
    public static String getSaudiImageUrl(int begin, int size) {
        if (config.AppVariant.getCode() == 5 || config.AppVariant.getCode() == 11)
            return baseUrl + "/api/list/get/?topic=saudi_image_editor&offset="
                    + begin + "&limit=" + size;
        return "";
    }

    public static String getArabicQuoteUrl(int begin, int size) {
        if (config.AppVariant.getCode() == 5 || config.AppVariant.getCode() == 11)
            return baseUrl + "/api/list/get/?topic=arabic_quote&offset="
                    + begin + "&limit=" + size;
        return "";
    }

    public static void setTypefaceMap(Map<String, Typeface> typefaces) {
        EditorConfig.typefaces = typefaces;
    }

    public static Map<String, Typeface> getTypefaceMap() {
        return typefaces;
    }

    /**
     * Creates the typeface on first use and caches it. If there is no provider, or the provider
     * returns null, this returns null and tries again on the next call.
     */
    public static Typeface getTypeface() {
        if (typeface == null) {
            if (fontProvider != null) {
                typeface = fontProvider.createTypeface();
            }
        }
        return typeface;
    }

    public interface ImageLoader {
        File getImageFile(Context context, String url);

        void loadImageResource(Context context, int imageRsc, int maxWidth, ImageView view);

        void loadImageUrl(Context context, String imageUrl, int maxWidth, ImageView view);
    }
}
