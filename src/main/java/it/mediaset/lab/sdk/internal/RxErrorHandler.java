/*
 * A single shared Consumer of Throwable for subscribe calls. The outer class is a non-instantiable
 * holder of INSTANCE.
 */
package it.mediaset.lab.sdk.internal;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * The shared error consumer of the SDK's own subscriptions: an error that ends one is logged
 * instead of being thrown.
 */
public final class RxErrorHandler {

    /**
     * Stateless, so one instance serves every subscription.
     */
    public static final Handler INSTANCE = new Handler();

    private RxErrorHandler() {
    }

    public static final class Handler implements Consumer<Throwable> {

        @Override
        public void accept(Throwable throwable) {
            // Logs at warning level under the "RtiLabSdk" tag with the stack trace. Nothing is
            // rethrown, so the error stops here.
            Log.w("RtiLabSdk", "Subscription ended with an error", throwable);
        }
    }
}
