/*
 * Stand-in for AdMob's RewardItem (an ad service, not rebuilt): the amount a reward would give.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
