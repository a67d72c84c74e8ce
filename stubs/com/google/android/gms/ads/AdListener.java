/*
 * Stand-in for AdMob's AdListener (an ad service, not rebuilt): no ad opens, so none closes.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
