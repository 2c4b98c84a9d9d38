/*
 * Stand-in for the native ad SDK's view (an ad service, not rebuilt): it never fills an ad. Once a
 * listener is set and the view is attached, the listener hears onAdFailed("no_fill", ...), so the
 * screens that host it go on as they do when no ad is served.
 */
package com.lorrelix.thirdlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LorrelixFluteView extends FrameLayout {
    private AdViewListener listener;

    public LorrelixFluteView(Context context) {
        this(context, null);
    }

    public LorrelixFluteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdLayoutName(String layoutName) {
    }

    public void setAdViewListener(AdViewListener adViewListener) {
        listener = adViewListener;
        post(() -> {
            if (listener != null) {
                listener.onAdFailed("no_fill", "no ad service");
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    public interface AdViewListener {
        void onAdFailed(String errorCode, String errorReason);

        void onAdLoaded();

        void onAdClicked();

        void onAdShown();

        void onAdClosed();
    }
}
