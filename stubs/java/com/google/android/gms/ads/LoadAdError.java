/* Stand-in for Google Mobile Ads (see AdRequest): the error of a load that found no ad. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The one answer of this stand-in. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad is filled: ads are a stand-in here");
    }
}
