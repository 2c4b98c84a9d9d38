package analytics;

import android.content.Context;

import com.lorrelix.baselibrary.utils.EventTracker;

/** The app's usage events of the sticker and GIF panel, sent through EventTracker. */
public final class EventReporter {
    private EventReporter() {
    }

    /** An image was committed into the editor of this app. */
    public static void reportCommit(Context context, String packageName) {
        new EventTracker(context).setEvent("ImageCommit").addParam("package", packageName).send();
    }

    /** An image was sent into the editor of this app, committed or shared. */
    public static void reportSend(Context context, String packageName) {
        new EventTracker(context).setEvent("ImageSend").addParam("package", packageName).send();
    }

    /** A tab of the emoji and sticker panel was opened. */
    public static void reportTab(Context context, String tab) {
        new EventTracker(context).setEvent("ExpressionTab").addParam("tab", tab).send();
    }

    /** An album of the panel's sticker gallery was selected. */
    public static void reportAlbumSelected(Context context, String albumName) {
        new EventTracker(context).setEvent("ExpressionAlbum").addParam("album", albumName).send();
    }

    /** A sticker of the panel was sent. */
    public static void reportGifSend(Context context, String fileName) {
        new EventTracker(context).setEvent("GifSend").addParam("file", fileName).send();
    }

    /** Where the sent sticker was picked: the recent album or another. */
    public static void reportGifSendFrom(Context context, String fileName, boolean recent) {
        new EventTracker(context).setEvent("GifSendFrom").addParam(recent ? "recent" : "album", fileName).send();
    }

    /** A sent sticker made by the AI sticker maker. */
    public static void reportAiGifSend(Context context, String fileName) {
        new EventTracker(context).setEvent("AiGifSend").addParam("file", fileName).send();
    }

    /** One event with one parameter (the setup guide's steps). */
    public static void onEvent(String event, String key, String value) {
        new EventTracker(com.lorrelix.baseapp.BaseApp.appContext).setEvent(event).addParam(key, value).send();
    }
}
