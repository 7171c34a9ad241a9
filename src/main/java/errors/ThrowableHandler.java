/*
 * Logs each Throwable at warning level with its stack trace and kind, under the same tag as
 * ThrowableConsumer; nothing is rethrown.
 */
package errors;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs a failure of a stream the ad manager follows (kind 1: the media info stream); the ad manager
 * keeps its last state.
 */
public final class ThrowableHandler implements Consumer<Throwable> {
    private static final String TAG = "FreeWheelAdManager";

    public final int kind;

    public ThrowableHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Log.w(TAG, "media info stream failed (" + kind + ")", error);
    }
}
