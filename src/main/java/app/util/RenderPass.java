package app.util;

import android.util.Log;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;

/** Reports from the network and download code. */
public final class RenderPass {
    private RenderPass() {
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /** How long a download of a kind ("skin") took and how big it was. */
    public static void reportDownload(long durationMs, long bytes, String kind) {
        new EventTracker(BaseApp.appContext).setEvent("download")
                .addParam("type", kind)
                .addParam("duration", durationMs)
                .addParam("size", bytes)
                .report();
    }
}
