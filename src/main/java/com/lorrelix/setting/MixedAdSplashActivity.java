/*
 * Shows a splash ad and then opens MainActivity when the user taps skip, when a five-second
 * countdown runs out, or at once if setting up the ad throws. Each resume builds and starts a
 * fresh timer, and each pause cancels it and finishes the screen, so the splash does not come back
 * after being left. goToMain is the exit used by skip, timeout and ad failure: it cancels the
 * timer, starts MainActivity and finishes. Entry, ad request results, ad clicks and the way the
 * user left are reported through EventTracker under the MixAdSplash event.
 */
package com.lorrelix.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorrelix.MainActivity;
import com.lorrelix.api.ApiConfig;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.keyboard.config.KeyboardApp;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.thirdlibrary.LorrelixFluteView;

public class MixedAdSplashActivity extends BaseActivity implements View.OnClickListener {

    private TextView skipView;
    private ProgressBar progressBar;
    private LorrelixFluteView adView;
    private CountDownTimer skipTimer;

    private void cancelSkipTimer() {
        if (skipTimer != null) {
            skipTimer.cancel();
        }
    }

    /**
     * Sets the splash ad unit, layout name and listener on the ad view. If any step throws, the ad
     * view is destroyed and the user is sent straight on, so a failed ad setup does not hold the
     * user on the splash.
     */
    private void loadAd() {
        try {
            adView.setAdUnitId(ApiConfig.getInstance().getSplashAdUnitId());
            adView.setAdLayoutName("mixed_ad_splash_item");
            adView.setAdViewListener(new LorrelixFluteView.AdViewListener() {

                @Override
                public void onAdFailed(String errorCode, String errorReason) {
                    new EventTracker(KeyboardApp.context).setEvent("MixAdSplash").addParam("request", "fail").report();
                }

                @Override
                public void onAdLoaded() {
                    // The progress bar stays visible until an ad loads; a failure is only logged,
                    // and the countdown still moves the user on.
                    progressBar.setVisibility(View.GONE);
                    new EventTracker(KeyboardApp.context).setEvent("MixAdSplash").addParam("request", "adloaded").report();
                }

                @Override
                public void onAdClicked() {
                    new EventTracker(KeyboardApp.context).setEvent("MixAdSplash").addParam("ad", "click").report();
                }

                @Override
                public void onAdShown() {
                }

                @Override
                public void onAdClosed() {
                }

            });
            new EventTracker(KeyboardApp.context).setEvent("MixAdSplash").addParam("request", "requestAd").report();
        } catch (Throwable t) {
            if (adView != null) {
                adView.destroy();
            }
            goToMain();
        }
    }

    private void createSkipTimer() {
        // Five seconds in all, with a tick each second.
        skipTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onFinish() {
                new EventTracker(KeyboardApp.context).setEvent("MixAdSplash").addParam("jump", "auto").report();
                goToMain();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                StringBuilder skipText = new StringBuilder();
                skipText.append(BaseApp.context.getString(R.string.skip_splash));
                // Shows the seconds left as the whole part plus one: 4,990 ms gives 4 + 1 = 5, and
                // 999 ms gives 0 + 1 = 1.
                skipText.append("(").append(millisUntilFinished / 1000 + 1).append("s)");
                if (skipView != null) {
                    skipView.setText(skipText.toString());
                }
            }
        };
    }

    private void goToMain() {
        // Cancelling first stops onFinish from calling this again after the skip path has run.
        cancelSkipTimer();
        startActivity(new Intent(MixedAdSplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixed_ad_splash);
        skipView = findViewById(R.id.ad_skip);
        progressBar = findViewById(R.id.ad_progressbar);
        skipView.setOnClickListener(this);
        new EventTracker(KeyboardApp.context).setEvent("MixAdSplash").addParam("enter", "enter").report();
        adView = findViewById(R.id.NativeView);
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelSkipTimer();
        // Leaving the splash ends it for good: the timer stops and the activity is finished
        // instead of being resumed later.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new timer is built on each resume, so the countdown starts again from five seconds.
        createSkipTimer();
        startSkipTimer();
    }

    private void startSkipTimer() {
        if (skipTimer != null) {
            skipTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_skip) {
            new EventTracker(KeyboardApp.context).setEvent("MixAdSplash").addParam("jump", "click").report();
            goToMain();
        }
    }

}
