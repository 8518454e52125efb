package service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries NetScanService's reports back to the screen: each result goes to the ReceiverImpl set
 * on it, on the handler's thread.
 */
public class NetScanReceiver extends ResultReceiver {

    private ReceiverImpl receiver;

    public NetScanReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(ReceiverImpl receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        receiver.onReceiveResult(resultCode, resultData);
    }
}
