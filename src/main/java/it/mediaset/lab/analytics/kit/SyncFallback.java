package it.mediaset.lab.analytics.kit;

import com.welredor.android.Alias;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Kind 0 hands the identity aliases of the current user to the Welredor client. Without a client
 * (no consent yet) the aliases are dropped and the step completes, so the sync still ends.
 */
public final class SyncFallback implements Function<List<Alias>, CompletableSource> {
    public final int kind;
    public final WelredorTracker tracker;

    public SyncFallback(int kind, WelredorTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public CompletableSource apply(List<Alias> aliases) {
        return Completable.fromAction(() -> {
            if (tracker.welredor != null) {
                tracker.welredor.setIdentity(aliases);
            }
        });
    }
}
