package ek;

import app.reactive.TaggedFunction;

import io.reactivex.functions.Function;

/**
 * The first commit's short name of {@link TaggedFunction}'s per-entry sync step. Kind 3 (a
 * ContinueWatchManager): sends one stored entry's progress, then saves it back as synced (or
 * removes it when it is completed or marked for deletion).
 */
public final class u_2 implements Function<Object, Object> {
    private final TaggedFunction step;

    public u_2(int kind, Object target) {
        this.step = new TaggedFunction(kind, target);
    }

    @Override
    public final Object apply(Object entry) {
        return step.apply(entry);
    }
}
