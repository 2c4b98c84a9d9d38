/* Stand-in for Google Mobile Ads (see AdRequest): the reward of a rewarded ad. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
