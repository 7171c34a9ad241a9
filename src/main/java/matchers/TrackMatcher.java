/*
 * A Predicate over StreamTrack built with a type and a language; kind is stored but not read by
 * test.
 */
package matchers;

import app.cast.model.StreamTrack;

import io.reactivex.functions.Predicate;

/**
 * Passes the track of the given type ("text" or "audio") whose language is the given value,
 * ignoring case (kind 4, the one the cast controller uses).
 */
public final class TrackMatcher implements Predicate<StreamTrack> {
    public final int kind;
    public final String trackType;
    public final String trackValue;

    public TrackMatcher(int kind, String trackType, String trackValue) {
        this.kind = kind;
        this.trackType = trackType;
        this.trackValue = trackValue;
    }

    @Override
    public final boolean test(StreamTrack track) {
        // The type must match exactly, case included, while the language comparison ignores case;
        // a track with a null language code fails.
        return this.trackType.equals(track.getLanguageType()) && this.trackValue.equalsIgnoreCase(track.getLanguageCode());
    }
}
