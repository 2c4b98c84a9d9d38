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

    /** One event with one parameter (the setup guide's steps). */
    public static void onEvent(String event, String key, String value) {
        new EventTracker(com.lorrelix.baseapp.BaseApp.appContext).setEvent(event).addParam(key, value).send();
    }
}
