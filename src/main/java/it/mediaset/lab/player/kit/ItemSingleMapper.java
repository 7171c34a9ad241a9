/*
 * Ignores its input and returns, as a Single, the first value the shared request stream emits.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Kind 0: for a new VOD media, the next overlay image address published on the player view's
 * request subject (an AuthResponse of the image URL, empty for none), from which the player
 * controller builds the media's overlay.
 */
public final class ItemSingleMapper implements Function<Object, Single<Object>> {
    public final int kind;
    public final Observable<Object> requests;

    public ItemSingleMapper(int kind, Observable<Object> requests) {
        this.kind = kind;
        this.requests = requests;
    }

    @Override
    public final Single<Object> apply(Object mediaId) {
        // firstOrError subscribes anew on every call. If the stream completes without a value, the
        // Single fails with NoSuchElementException.
        return requests.firstOrError();
    }
}
