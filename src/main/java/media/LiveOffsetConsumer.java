package media;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.sdk.internal.RxErrorHandler;

/**
 * Kind 2: an error of the live offset relay into the continue-watch position is reported as the
 * SDK reports its other Rx errors.
 */
public final class LiveOffsetConsumer implements Consumer<Throwable> {
    public final int kind;

    public LiveOffsetConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) throws Exception {
        RxErrorHandler.INSTANCE.accept(error);
    }
}
