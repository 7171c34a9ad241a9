package it.mediaset.lab.player.kit;

/**
 * Completes every subscriber at once, without emitting or failing.
 */
public final class EmptyCompletable implements io.reactivex.w_2 {
    @Override
    public final void subscribe(io.reactivex.y_2 onComplete) {
        onComplete.onComplete();
    }
}
