package flows;

import app.callbacks.TaggedCallback;

import io.reactivex.functions.Function;

/**
 * The name ContentManager flushes its SMIL cache under on a user change: it is
 * {@link TaggedCallback} of the same kind (kind 3 empties the manager's SMIL cache).
 */
public final class CacheFlushFunction implements Function<Object, Object> {
    private final TaggedCallback step;

    public CacheFlushFunction(int kind, Object target) {
        this.step = new TaggedCallback(kind, target);
    }

    @Override
    public final Object apply(Object value) throws Exception {
        return step.apply(value);
    }
}
