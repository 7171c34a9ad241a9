package predicates;

import app.media.ActionHandler;

import io.reactivex.functions.Function;

/**
 * The name the player controller uses for {@link ActionHandler}'s function: kind 0 tells whether
 * a view mode is a fullscreen one (13 or 14).
 */
public final class ValueMapper implements Function<Object, Object> {
    public final ActionHandler mapper;

    public ValueMapper(int kind) {
        this.mapper = new ActionHandler(kind);
    }

    @Override
    public final Object apply(Object value) {
        return mapper.apply(value);
    }
}
