package com.lorrelix.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrelix.MainActivity;
import com.lorrelix.api.model.NewSplashAd;
import com.lorrelix.util.ads.SplashAdUtils;

/**
 * The launcher. The own ad server's next splash ad whose picture is cached shows first
 * (SplashNewActivity, which goes on to MainActivity); without one MainActivity opens at once.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewSplashAd ad = SplashAdUtils.getInstance().nextAd();
        startActivity(ad == null ? new Intent(this, MainActivity.class)
                : new Intent(this, SplashNewActivity.class).putExtra(SplashAdUtils.AD_KEY, ad));
        finish();
    }
}
