package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request (the ad service is not served here): a plain token
 * that ConsentSDK hands out and loadAd takes.
 */
public class AdRequest {
}
