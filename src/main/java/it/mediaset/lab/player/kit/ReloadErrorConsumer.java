package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.sdk.internal.RxErrorHandler;

/**
 * The error end of the source reload after coming back from the background: reported as the SDK
 * reports its other Rx errors.
 */
public final class ReloadErrorConsumer implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable error) {
        RxErrorHandler.INSTANCE.accept(error);
    }
}
