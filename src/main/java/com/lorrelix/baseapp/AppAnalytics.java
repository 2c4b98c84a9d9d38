package com.lorrelix.baseapp;

import android.content.Context;

import com.lorrelix.baselibrary.utils.EventTracker;

/**
 * Entry counts of the makers (emoji maker, AI emoji, image editor). Calls that name only their
 * source use the context given to {@link #init}, which BaseApp does at start-up.
 */
public class AppAnalytics {

    private static final AppAnalytics INSTANCE = new AppAnalytics();

    private Context context;

    public static AppAnalytics getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void trackClick(Context context) {
        new EventTracker(context).setEvent("MakerClick").send();
    }

    public void trackEmojiMakerClick(Context context) {
        new EventTracker(context).setEvent("EmojiMakerClick").send();
    }

    /** The image editor opened from the keyboard's font helper. */
    public void report(Context context) {
        new EventTracker(context).setEvent("ImageEditorEntry").addParam("src", "font_helper").send();
    }

    public void trackMakerEntry(String src) {
        new EventTracker(context).setEvent("EmojiMakerEntry").addParam("src", src).send();
    }

    public void trackImageEditorEntry(String src) {
        new EventTracker(context).setEvent("ImageEditorEntry").addParam("src", src).send();
    }
}
