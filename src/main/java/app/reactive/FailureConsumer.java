/*
 * RxJava error callback that only logs: a warning with the error attached, and nothing else
 * happens.
 */
package app.reactive;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Error end of a stream a screen follows. Kind 0: the session states a DeepLinkActivity follows
 * after the login flow; the failure is logged and the menu keeps the login state it shows.
 */
public final class FailureConsumer implements Consumer<Throwable> {
    public final int kind;
    public final Object target;

    public FailureConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Throwable error) {
        // The tag is the target's runtime class name, for example DeepLinkActivity.
        Log.w(target.getClass().getSimpleName(), "Session states ended", error);
    }
}
