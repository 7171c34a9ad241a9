/*
 * A ResultReceiver subclass that forwards onReceiveResult to one Receiver; setReceiver replaces
 * the target, and null detaches it.
 */
package it.obvara.tg5.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries PollService's results back to the process: each result is handed to the receiver set
 * with setReceiver, on the handler given at construction. Without a receiver the result is dropped.
 */
public class OnAirVideoReceiver extends ResultReceiver {

    /**
     * Gets the service's result code and data.
     */
    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    private Receiver receiver;

    public OnAirVideoReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // The null check makes results that arrive after detaching be ignored instead of failing.
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }
}
