package com.lorrelix.pic.expression;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;

/** Events of the sticker ads shown in the panel's gallery. */
public final class ExpressionStatistics2 {
    private ExpressionStatistics2() {
    }

    /** A sticker ad was opened: 1 its app, 2 its store page, 3 its web page. */
    public static void reportAdOpen(String adId, int openType) {
        new EventTracker(BaseApp.appContext).setEvent("StickerAd").addParam("open", String.valueOf(openType))
                .addParam("id", String.valueOf(adId)).send();
    }
}
