package app.media;

/**
 * The {@link MediaPredicate} test under the name app.callbacks.TaggedCallback's else kind gives
 * its second filter.
 */
public final class MediaFilter extends MediaPredicate {
    public MediaFilter(int kind) {
        super(kind);
    }
}
