/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): no ad is ever filled. Every
 * load reports onAdFailedToLoad with "no fill", so the app runs its no-ad paths. Only the members
 * the project calls are here.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
