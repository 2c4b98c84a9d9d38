package com.lorrelix.pic.gif;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.g_2;
import com.bumptech.glide.module.AppGlideModule;

import annotations.ModuleAnnotation;

@ModuleAnnotation
public class GifGlideModule extends AppGlideModule {
    /**
     * The disk cache set on this builder replaces Glide's default one.
     */
    @Override
    public void a(Context context, GlideBuilder builder) {
        builder.setDiskCache(new g_2(context, "glide_cache", 262144000L));
    }

    @Override
    public boolean c() {
        return false;
    }
}
