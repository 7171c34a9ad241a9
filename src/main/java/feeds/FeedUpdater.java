package feeds;

import analytics.CompositeCallback;

import io.reactivex.functions.Predicate;

/**
 * The SMIL load pipeline's filter under the name LiveSessionStarter imports: it is
 * {@link CompositeCallback}'s predicate of the same kind (kind 10 passes only the "smilLoaded" sync
 * events, the ones that carry the loaded SMIL).
 */
public final class FeedUpdater implements Predicate<Object> {
    private final CompositeCallback filter;

    public FeedUpdater(int kind) {
        this.filter = new CompositeCallback(kind);
    }

    @Override
    public final boolean test(Object event) throws Exception {
        return filter.test(event);
    }
}
