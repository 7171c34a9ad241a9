package handlers;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.sdk.internal.RxErrorHandler;

/**
 * Kind 3: the error end of the player state stream ({@code PlayerStateStream}): the stream has
 * ended, and the error is reported as the SDK reports its other Rx errors.
 */
public final class StreamErrorHandler implements Consumer<Throwable> {
    public final int kind;
    public final Object owner;

    public StreamErrorHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Throwable error) {
        RxErrorHandler.INSTANCE.accept(error);
    }
}
