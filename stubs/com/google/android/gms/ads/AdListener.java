// Stand-in for Google Mobile Ads' AdListener: the callbacks that the stand-in InterstitialAd calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
