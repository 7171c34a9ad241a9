package it.mediaset.lab.analytics.kit;

import io.reactivex.functions.Function;

/**
 * The name the player state stream uses for {@link ResultMapper2}: kind 3 wraps a player error
 * in an AuthResponse.
 */
public final class EventMapper implements Function<Object, Object> {
    public final ResultMapper2 mapper;

    public EventMapper(int kind) {
        this.mapper = new ResultMapper2(kind);
    }

    @Override
    public final Object apply(Object value) {
        return mapper.apply(value);
    }
}
