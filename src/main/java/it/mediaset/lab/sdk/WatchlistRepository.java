/*
 * Contract for a watchlist keyed by string ids: add and remove complete when done, membership is a
 * boolean, and changes stream as ListChange.
 */
package it.mediaset.lab.sdk;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import it.mediaset.lab.sdk.internal.ListChange;

public interface WatchlistRepository {
    Completable addWatchlistEntry(String str);

    Single<Boolean> isInWatchlist(String str);

    Completable removeWatchlistEntry(String str);

    Observable<ListChange> userListChanges();
}
