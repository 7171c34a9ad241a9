/*
 * Casts each value to a String URL and returns info.withSourceUrl of it. A non-String value throws
 * ClassCastException, and kind is never read.
 */
package drm;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.PlaybackInfo;

/**
 * Maps the source URL chosen for a resolved SMIL (its own, or a Yospace session's) onto the
 * player state of the playback info it belongs to (the login kit's LoginKitChainedStep).
 */
public final class SourceMapper implements Function<Object, Object> {
    public final int kind;
    public final PlaybackInfo info;

    public SourceMapper(int kind, PlaybackInfo info) {
        this.kind = kind;
        this.info = info;
    }

    @Override
    public Object apply(Object url) {
        return info.withSourceUrl((String) url);
    }
}
