/*
 * Sends analytics events through EventTracker on the application context, with one static method
 * per user action or outcome in the boom text feature. Seven methods log under the BoomText event
 * name, and the two detail methods use BOOM_TEXT_DETAIL. Each call builds a fresh tracker, sets
 * the event, adds string arguments and sends it, and no state is kept between calls.
 */
package com.lorrelix.softkeyboard.boomtext;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;

public class BoomTextReporter {

    /**
     * Event name for most reports here; reportTypeface passes the same text as a literal.
     */
    public static final String TAG = "BoomText";

    /**
     * Reports a click on a boom text item.
     *
     * @param clickName   name of the clicked item
     * @param length      length of the text
     * @param packageName package of the target app
     */
    public static void reportClick(String clickName, int length, String packageName) {
        // Arguments are strings, so length is sent as its decimal text, and originStringTime
        // always carries the fixed value "time".
        new EventTracker(BaseApp.appContext)
                .setEvent(TAG)
                .addArgument("clickName", clickName)
                .addArgument("length", length + "")
                .addArgument("package", packageName)
                .addArgument("originStringTime", "time")
                .send();
    }

    public static void reportCloseButton() {
        new EventTracker(BaseApp.appContext)
                .setEvent(TAG)
                .addArgument("action", "closeBtn")
                .send();

    }

    /**
     * Reports how long the panel was open, bucketed by seconds.
     */
    public static void reportDuration(long during) {
        // Milliseconds are truncated to whole seconds and checked against ascending upper bounds,
        // and the first bound the value falls below picks the label. For example, 12500 ms becomes
        // 12, fails t < 10, passes t < 20, and yields the 10 to 20 s bucket. Negative input gets
        // its own label, and 240 s and above all share the last one.
        String time = null;
        int t = (int) (during / 1000);
        if (t < 0) {
            time = "INVAILD";
        } else if (t < 5) {
            time = "0 <= time < 5s";
        } else if (t < 10) {
            time = "5 <= time < 10s";
        } else if (t < 20) {
            time = "10 <= time < 20s";
        } else if (t < 40) {
            time = "20 <= time < 40s";
        } else if (t < 60) {
            time = "40 <= time < 60s";
        } else if (t < 120) {
            time = "60 <= time < 120s";
        }  else if (t < 180) {
            time = "120 <= time < 180s";
        }  else if (t < 240) {
            time = "180 <= time < 240s";
        }  else {
            time = ">= 240s";
        }


        new EventTracker(BaseApp.appContext)
                .setEvent(TAG)
                .addArgument("during", time)
                .addArgument("action", "close")
                .send();

    }


    /**
     * 是否生成gif 成功
     */
    public static void reportGifSuccess() {
        new EventTracker(BaseApp.appContext)
                .setEvent(TAG)
                .addArgument("gifGenerate", "success")
                .send();
    }

    /**
     * Paired with reportGifSuccess: both send the gifGenerate argument and differ only in its
     * value.
     */
    public static void reportGifFailure() {
        new EventTracker(BaseApp.appContext)
                .setEvent(TAG)
                .addArgument("gifGenerate", "fail")
                .send();
    }

    public static void reportOpen() {
        new EventTracker(BaseApp.appContext)
                .setEvent(TAG)
                .addArgument("action", "open")
                .send();
    }

    public static void reportDetail(String text, String fontText, String originText) {
        // Any Exception thrown while building or sending the event, including a null fontText
        // reaching trim(), is caught here and does not reach the caller.
        try {
            new EventTracker(BaseApp.appContext)
                    .setEvent("BOOM_TEXT_DETAIL")
                    .addArgument("text", text)
                    .addArgument("font", fontText.trim())
                    .addArgument("originText", originText)
                    .send();
        } catch (Exception e) {

        }
    }

    public static void reportDefaultDetail(String text) {
        // Records a detail event whose originText is the fixed value default.
        new EventTracker(BaseApp.appContext)
                .setEvent("BOOM_TEXT_DETAIL")
                .addArgument("originText", "default")
                .send();

    }

    /**
     * Records which typeface was tapped, under the same event name as TAG.
     */
    public static void reportTypeface(String text) {
        new EventTracker(BaseApp.appContext)
                .setEvent("BoomText")
                .addArgument("clickTypeface", text)
                .send();
    }
}
