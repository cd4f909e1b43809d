// Stand-in for Google Mobile Ads' InterstitialAd; it reaches no network. As with the real SDK, a load
// completes later on the main looper and calls onAdLoaded; show() logs the ad (tag "InterstitialAd")
// and the ad then closes with onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String adUnitId;

    private AdListener listener;

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored and the load always succeeds, whereas the real SDK can report a
     * failed load.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("InterstitialAd", "showing ad " + adUnitId);
        handler.post(() -> listener.onAdClosed());
    }
}
