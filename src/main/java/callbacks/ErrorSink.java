package callbacks;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.sdk.internal.RxErrorHandler;

/**
 * The error end of a fire-and-forget stream (a restart after a seek, a player controller step):
 * the error is reported as the SDK reports its other Rx errors and goes no further.
 */
public final class ErrorSink implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable error) {
        RxErrorHandler.INSTANCE.accept(error);
    }
}
