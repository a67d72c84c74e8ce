/*
 * Stand-in for Unity Ads (an ad service, not rebuilt): it is never ready, so no ad shows.
 */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum UnityAdsError {
        NOT_INITIALIZED
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }
}
