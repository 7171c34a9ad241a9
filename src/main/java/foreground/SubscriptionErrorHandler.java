/*
 * Logs an error from the foreground state stream at error level under a fixed tag, with its stack
 * trace.
 */
package foreground;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Error handler of the foreground subscription's side chain: the failure is logged and the
 * subscription goes on.
 */
public final class SubscriptionErrorHandler implements Consumer<Throwable> {
    private static final String TAG = "ForegroundSubscription";

    @Override
    public void accept(Throwable throwable) {
        // Returning normally instead of rethrowing keeps this handler from raising a further
        // error.
        Log.e(TAG, "foreground state error", throwable);
    }
}
