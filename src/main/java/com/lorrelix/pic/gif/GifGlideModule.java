/*
 * Configures Glide for the whole app by moving its disk cache to a named folder with a fixed size.
 */
package com.lorrelix.pic.gif;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class GifGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The disk cache lives under the app's internal cache directory in "glide_cache", limited
        // to 262144000 bytes (250 × 1024 × 1024, 250 MiB).
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide_cache", 262144000L));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide reads only this annotated module and skips scanning the manifest for module
        // entries.
        return false;
    }
}
