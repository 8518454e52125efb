package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: InterstitialAd tells it when its ad is closed.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
