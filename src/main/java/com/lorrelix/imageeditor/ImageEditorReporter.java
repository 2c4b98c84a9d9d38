/*
 * Sends image editor analytics through EventTracker: each static method builds a fresh tracker,
 * sets an event name, adds arguments and sends at once. Most methods add a single argument, often
 * a fixed action string. A few pass caller data through and send nothing when that data is empty,
 * null or doesn't match. Only logTextDetail uses the second event name and reformats its fields
 * before sending. No state is kept between calls.
 */
package com.lorrelix.imageeditor;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.lorrelix.baselibrary.utils.EventTracker;

public class ImageEditorReporter {

    /**
     * Event name shared by all the one-argument loggers; the argument key (action, click, open,
     * send and so on) is what tells their reports apart.
     */
    public static final String eventName = "ImageEditor";
    /**
     * Used only by logTextDetail, so per-text style details are reported under their own event,
     * apart from the action events.
     */
    public static final String detailEventName = "ImageEditor_Detail";

    public static void logAddText(Context context) {
        new EventTracker(context).setEvent(eventName).addArgument("action", "addText").send();
    }

    public static void logAddTextOther(Context context) {
        new EventTracker(context).setEvent(eventName).addArgument("action", "addTextOther").send();
    }

    public static void logTextBackground(Context context) {
        // A null context skips the event here, while most other loggers hand the context straight
        // to EventTracker.
        if (context != null) {
            new EventTracker(context).setEvent(eventName).addArgument("action", "textBackground").send();
        }
    }

    public static void logCrop(Context context) {
        new EventTracker(context).setEvent(eventName).addArgument("action", "crop").send();
    }

    public static void logDuring(Context context, String duringEvent) {
        // Null or empty during strings are dropped rather than sent as blank values.
        if (!TextUtils.isEmpty(duringEvent)) {
            new EventTracker(context).setEvent(eventName).addArgument("during", duringEvent).send();
        }
    }


    /** A picture, or the album or camera, picked on the picture screen. */
    public static void reportClick(Context context, String name) {
        new EventTracker(context).setEvent(eventName).addArgument("click", name).send();
    }

    public static void logOpen(Context context, String path) {
        new EventTracker(context).setEvent(eventName).addArgument("open", path).send();
    }

    public static void logPictureName(Context context, String pictureName) {
        if (!TextUtils.isEmpty(pictureName)) {
            new EventTracker(context).setEvent(eventName).addArgument("pictureName", pictureName).send();
        }
    }

    public static void logDialog(Context context, String dialog) {
        new EventTracker(context).setEvent(eventName).addArgument("dialog", dialog).send();
    }

    public static void logQuoteAction(Context context) {
        new EventTracker(context).setEvent(eventName).addArgument("action", "quote").send();
    }

    public static void logReChoose(Context context) {
        new EventTracker(context).setEvent(eventName).addArgument("action", "reChoose").send();
    }

    public static void logRemoveText(Context context) {
        if (context != null) {
            new EventTracker(context).setEvent(eventName).addArgument("action", "removeText").send();
        }
    }

    public static void logQuoteName(Context context, String quoteName) {
        new EventTracker(context).setEvent(eventName).addArgument("quote", quoteName).send();
    }

    public static void logSave(Context context) {
        new EventTracker(context).setEvent(eventName).addArgument("action", "save").send();
    }

    public static void logGenerateResult(Context context, String success) {
        new EventTracker(context).setEvent(eventName).addArgument("generateResult", success).send();
    }

    public static void logSend(Context context, String appName) {
        if (!TextUtils.isEmpty(appName)) {
            new EventTracker(context).setEvent(eventName).addArgument("send", appName).send();
        }
    }

    public static void logShare(Context context) {
        new EventTracker(context).setEvent(eventName).addArgument("action", "share").send();
    }

    /** A sticker sent from the keyboard's panel; counted when the image editor made it. */
    public static void reportStickerSend(Context context, String fileName) {
        // Only names starting with the gif_imageEditor prefix are counted, so gif_imageEditor_1
        // sends while gif_other or a null name sends nothing.
        if (fileName != null && fileName.startsWith("gif_imageEditor")) {
            new EventTracker(context).setEvent(eventName).addArgument("stickerSend", fileName).send();
        }
    }

    public static void logTab(Context context) {
        new EventTracker(context).setEvent(eventName).addArgument("tab", "ImageEditorTab").send();
    }


    /**
     * Reports the font, alignment, text, length and colours of one text item as a single detail
     * event.
     */
    public static void logTextDetail(Context context, String fontName, int gravity, int textBackground, int textColor, String text) {
        // Anything but exactly LEFT or RIGHT, including combined flags such as LEFT|TOP, is
        // reported as center.
        String g = gravity == Gravity.LEFT ? "left" :
                gravity == Gravity.RIGHT ? "right" : "center";
        int l;
        // Null or empty text reports length 0 with the placeholder text "empty".
        if (TextUtils.isEmpty(text)) {
            l = 0;
            text = "empty";
        } else {
            // Length is taken before clipping, so a 100-character text reports length 100 while
            // only its first 62 characters are sent; texts of up to 64 characters are sent whole.
            l = text.length();
            if (text.length() > 64)
                text = text.substring(0, 62);
        }
        String tc,tb;
        try {
            // Masking drops the alpha byte, so 0x80112233 formats as #112233; the catch falls back
            // to the plain decimal ints.
            tc =  String.format("#%06X", (0xFFFFFF & textColor));
            tb =  String.format("#%06X", (0xFFFFFF & textBackground));
        }catch (Exception e){
            tc = ""+textColor;
            tb = ""+textBackground;
        }
        // Every field, the length included, is added as a string to the one detail event.
        new EventTracker(context).setEvent(detailEventName).
                addArgument("fontName", fontName).
                addArgument("gravity", g).
                addArgument("text", text).
                addArgument("length", "" + l).
                addArgument("textColor", tc).
                addArgument("textBackground", tb).
                send();
    }

}
