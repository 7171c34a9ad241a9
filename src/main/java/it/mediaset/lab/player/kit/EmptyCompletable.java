/*
 * ObservableSource that completes each subscriber at once, without emitting any item.
 */
package it.mediaset.lab.player.kit;

public final class EmptyCompletable implements io.reactivex.ObservableSource {
    @Override
    public final void subscribe(io.reactivex.Observer onComplete) {
        onComplete.onComplete();
    }
}
