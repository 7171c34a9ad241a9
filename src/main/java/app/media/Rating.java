/*
 * Serves as the abstract root of the rating values, which are stored in Bundles.
 */
package app.media;

import androidx.media3.common.util.Util;

/**
 * Base of the rating values; the bundle of each rating carries its type under FIELD_TYPE
 * (1 a percentage, 2 a star rating).
 */
public abstract class Rating implements Bundleable {

    /**
     * The key is computed by Util at class load, so every rating uses the same key.
     */
    public static final String FIELD_TYPE = Util.intToStringMaxRadix(0);

    /**
     * Whether the rating holds a value rather than the unrated sentinel.
     */
    public abstract boolean isRated();
}
