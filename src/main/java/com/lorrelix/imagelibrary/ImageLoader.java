package com.lorrelix.imagelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.lorrelix.api.ApiConfig;
import com.lorrelix.baselibrary.utils.FileUtils;

import java.io.File;

/**
 * Image loading through Glide: URLs (sent to the configured server, see ApiConfig), files and
 * resources into views, with an optional placeholder (0 for none), and downloads into Glide's cache.
 */
public final class ImageLoader {

    /** The outcome of a load into a view. */
    public interface LoadListener {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    private ImageLoader() {
    }

    private static Object model(Object source) {
        return source instanceof String ? ApiConfig.toServer((String) source) : source;
    }

    private static <T> RequestBuilder<T> placeholder(RequestBuilder<T> builder, int placeholder) {
        return placeholder == 0 ? builder : builder.placeholder(placeholder).error(placeholder);
    }

    public static void load(Context context, Object source, int placeholder, ImageView view) {
        placeholder(Glide.with(context).load(model(source)), placeholder).into(view);
    }

    public static void loadImage(Context context, Object source, int placeholder, ImageView view) {
        load(context, source, placeholder, view);
    }

    public static void loadImage(Context context, String url, ImageView view, LoadListener listener) {
        loadUrl(context, url, view, listener);
    }

    public static void displayUrl(Context context, String url, int placeholder, ImageView view) {
        load(context, url, placeholder, view);
    }

    public static void displayFile(Context context, File file, int placeholder, ImageView view) {
        load(context, file, placeholder, view);
    }

    public static void loadUrl(Context context, String url, int placeholder, ImageView view) {
        load(context, url, placeholder, view);
    }

    public static void loadFile(Context context, File file, int placeholder, ImageView view) {
        load(context, file, placeholder, view);
    }

    public static void loadResource(Context context, int resId, int placeholder, ImageView view) {
        load(context, resId, placeholder, view);
    }

    public static void loadAdImage(Context context, String url, int placeholder, ImageView view) {
        load(context, url, placeholder, view);
    }

    /** A still of the file's first frame. */
    public static void loadPreview(Context context, File file, int placeholder, ImageView view) {
        placeholder(Glide.with(context).asBitmap().load(file), placeholder).into(view);
    }

    /** A GIF from a file; the version string keeps a changed file from being served from the cache. */
    public static void loadGifThumb(Context context, File file, int placeholder, ImageView view, String version) {
        placeholder(Glide.with(context).load(file), placeholder).signature(new ObjectKey(version)).into(view);
    }

    public static void loadGifWithTarget(Context context, File file, int placeholder, String version,
                                         CustomTarget<Drawable> target) {
        placeholder(Glide.with(context).load(file), placeholder).signature(new ObjectKey(version)).into(target);
    }

    public static void loadRoundCorner(Context context, String url, int placeholder, int radiusDp, ImageView view) {
        int radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
        placeholder(Glide.with(context).load(model(url)), placeholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(radius, 1))))
                .into(view);
    }

    public static void loadUrl(Context context, String url, ImageView view, LoadListener listener) {
        into(Glide.with(context).asBitmap().load(model(url)), view, listener);
    }

    public static void loadFile(Context context, File file, ImageView view, LoadListener listener) {
        into(Glide.with(context).asBitmap().load(file), view, listener);
    }

    private static void into(RequestBuilder<Bitmap> builder, ImageView view, LoadListener listener) {
        builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirst) {
                if (listener != null) {
                    listener.onFailed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource source, boolean isFirst) {
                if (listener != null) {
                    listener.onSuccess(resource);
                }
                return false;
            }
        }).into(view);
    }

    public static void preload(Context context, String url) {
        Glide.with(context).load(model(url)).preload();
    }

    public static void clear(ImageView view) {
        Glide.with(view.getContext()).clear(view);
    }

    /**
     * Downloads into Glide's disk cache and returns the cached file, or, when the URL has a file
     * extension, a copy beside it ending in that extension (the cached file's own name ends in
     * ".0"); blocks, so not on the main thread. Null on failure.
     */
    public static File downloadImage(Context context, String url) {
        try {
            File file = Glide.with(context).downloadOnly().load(model(url)).submit().get();
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            File named = new File(file.getPath() + "." + extension);
            return extension.isEmpty() || (named.length() != file.length() && !FileUtils.copyFile(file, named)) ? file : named;
        } catch (Exception e) {
            return null;
        }
    }

    public static File getCachedFile(Context context, String url) {
        return downloadImage(context, url);
    }

    public static File getCacheFile(Context context, String url) {
        return downloadImage(context, url);
    }
}
