/*
 * Supplies the repeatWhen notifier for an Observable chain: each completion of the source is
 * mapped to the next VOD media item of the items stream, and that emission triggers a
 * resubscription.
 */
package it.mediaset.lab.ovp.kit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.MediaType;

/**
 * Kind 1: the repeat rule of the player controller's VOD overlay chain, which ends at the first
 * media item that is not a VOD: it subscribes again once the media items (a behaviour subject)
 * hold a VOD again, so the replayed non-VOD item does not end the new pass at once.
 */
public final class RepeatHandler implements Function<Observable<Object>, ObservableSource<?>> {
    public final int kind;
    public final Observable<?> items;

    public RepeatHandler(int kind, Observable<?> items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final ObservableSource<?> apply(Observable<Object> completions) {
        // take(1) ends each inner stream after one VOD item, so one completion gives at most one
        // resubscription. If items never emits a VOD, that completion brings no repeat. Every item
        // must be a MediaItem2, or the cast throws.
        return completions.flatMap(done -> items.filter(item -> ((MediaItem2) item).type == MediaType.VOD).take(1));
    }
}
