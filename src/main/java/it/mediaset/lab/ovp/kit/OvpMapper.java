package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

/**
 * The name the player controller uses for {@link ValueFilter}'s function: kind 1 tells whether a
 * view mode is a fullscreen one (13 or 14). With a target (LanguageStreamMapper), it is
 * {@link AudioTrackFunction} of the same kind: kind 1 turns the cast session's tracks into the
 * player view's audio menu.
 */
public final class OvpMapper implements Function<Object, Object> {
    public final ValueFilter mapper;
    private final AudioTrackFunction tracks;

    public OvpMapper(int kind) {
        this.mapper = new ValueFilter(kind);
        this.tracks = null;
    }

    public OvpMapper(int kind, Object target) {
        this.mapper = null;
        this.tracks = new AudioTrackFunction(kind, target);
    }

    @Override
    public final Object apply(Object value) {
        return tracks != null ? tracks.apply(value) : mapper.apply(value);
    }
}
