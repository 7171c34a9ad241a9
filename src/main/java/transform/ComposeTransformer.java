/*
 * Adds a bounded, filtered retry to any observable it is composed onto.
 */
package transform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import it.mediaset.lab.player.kit.JsonCache;

/**
 * Retries a failed concurrency lock update twice more, except when the server refused the lock
 * request as invalid, which no retry can mend.
 */
public final class ComposeTransformer implements ObservableTransformer<Object, Object> {
    @Override
    public ObservableSource<Object> apply(Observable<Object> upstream) {
        // retry(2, predicate) resubscribes at most twice, which makes three attempts in all. An
        // InvalidLockRequestException fails at once, and the last error passes downstream.
        return upstream.retry(2, error -> !(error instanceof JsonCache.InvalidLockRequestException));
    }
}
