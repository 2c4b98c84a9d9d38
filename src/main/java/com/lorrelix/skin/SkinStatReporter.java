package com.lorrelix.skin;

import android.content.Context;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;

/** The skin store's usage events. */
public class SkinStatReporter {

    public static void report(String footer) {
        reportFooterClick(footer);
    }

    public static void reportFooterClick(String footer) {
        new EventTracker(BaseApp.appContext).setEvent("SkinHome").addParam("footer", footer).send();
    }

    public static void reportCategoryMore(Context context, String remark) {
        new EventTracker(context).setEvent("SkinHome").addParam("more", remark).send();
    }

    public static void reportItemClick(Context context, String remark) {
        new EventTracker(context).setEvent("SkinHome").addParam("item", remark).send();
    }

    public static void reportSkinClick(Context context, String from, String skinName) {
        new EventTracker(context).setEvent("SkinClick").addParam(from, skinName).send();
    }

    public static void reportSkinStyleClick(Context context, String from, String skinName, String styleId) {
        if (styleId != null && !styleId.isEmpty()) {
            new EventTracker(context).setEvent("SkinStyleClick").addParam(from, skinName + "_" + styleId).send();
        }
    }

    public static void reportSkinSelected(Context context, String skinName, String styleId) {
        new EventTracker(context).setEvent("SkinSelected").addParam("skin", skinName)
                .addParam("style", styleId == null ? "" : styleId).send();
    }

    public static void reportSkinUsed(Context context, String skinName, String styleId) {
        new EventTracker(context).setEvent("SkinUsed").addParam("skin", skinName)
                .addParam("style", styleId == null ? "" : styleId).send();
    }
}
