package com.lorrelix.util;

import com.bumptech.glide.Glide;
import com.lorrelix.baseapp.BaseApp;

/** Frees what a closed screen's pictures held in memory. */
public final class ResourceReleaser {
    private ResourceReleaser() {
    }

    public static void release() {
        Glide.get(BaseApp.appContext).clearMemory();
    }
}
