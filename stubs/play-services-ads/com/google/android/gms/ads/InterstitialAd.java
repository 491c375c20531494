/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
 * It never serves an ad. Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Full-screen ad that is never loaded, so isLoaded() stays false and show() has nothing to show.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * Drops the listener, so no callback ever fires, unlike the SDK.
     */
    public void setAdListener(AdListener listener) {
    }
}
