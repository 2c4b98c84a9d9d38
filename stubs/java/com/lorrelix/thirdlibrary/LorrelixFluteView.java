// Stand-in for the native ad view of the app's ad SDK (an ad service: not rebuilt here). It is a plain
// frame that keeps its ad unit and layout name and never fills: once a listener is set, the request it
// starts ends in "no fill" (onAdFailed), so the screens that host it go on as without an ad.
package com.lorrelix.thirdlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LorrelixFluteView extends FrameLayout {

    /** What the hosting screen is told of the ad request. */
    public interface AdViewListener {
        void onAdFailed(String errorCode, String errorReason);

        void onAdLoaded();

        void onAdClicked();

        void onAdShown();

        void onAdClosed();
    }

    private String adUnitId;
    private String adLayoutName;
    private AdViewListener listener;

    public LorrelixFluteView(Context context) {
        super(context);
    }

    public LorrelixFluteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdLayoutName(String adLayoutName) {
        this.adLayoutName = adLayoutName;
    }

    /** Sets the listener and requests the ad, which is never filled. */
    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
        post(() -> {
            if (this.listener == listener && listener != null) {
                listener.onAdFailed("3", "no fill");
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
