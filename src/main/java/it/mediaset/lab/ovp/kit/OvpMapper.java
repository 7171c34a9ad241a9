package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

/**
 * The name the player controller uses for {@link ValueFilter}'s function: kind 1 tells whether a
 * view mode is a fullscreen one (13 or 14).
 */
public final class OvpMapper implements Function<Object, Object> {
    public final ValueFilter mapper;

    public OvpMapper(int kind) {
        this.mapper = new ValueFilter(kind);
    }

    @Override
    public final Object apply(Object value) {
        return mapper.apply(value);
    }
}
