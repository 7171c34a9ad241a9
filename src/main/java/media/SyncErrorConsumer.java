package media;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.sdk.internal.RxErrorHandler;

/**
 * Kind 2 (continue-watch sync) and the like: an error that ends a tracking stream is reported as
 * the SDK reports its other Rx errors.
 */
public final class SyncErrorConsumer implements Consumer<Throwable> {
    public final int kind;

    public SyncErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) throws Exception {
        RxErrorHandler.INSTANCE.accept(error);
    }
}
