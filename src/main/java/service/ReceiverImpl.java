package service;

import android.os.Bundle;

import sylaza.wifi.routermanager.SYLAZA_WhoIsUsingWifiActivity;

/**
 * Hands NetScanService's reports to the screen: progress to displayProgress, the final report's
 * addresses to displayResults.
 */
public class ReceiverImpl {

    private final SYLAZA_WhoIsUsingWifiActivity activity;

    public ReceiverImpl(SYLAZA_WhoIsUsingWifiActivity activity) {
        this.activity = activity;
    }

    public void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == NetScanService.PROGRESS) {
            activity.displayProgress(resultData.getFloat(NetScanService.PROGRESS_KEY));
        } else {
            activity.displayResults(resultData.getStringArray(SYLAZA_WhoIsUsingWifiActivity.SCAN_RESULTS));
        }
    }
}
