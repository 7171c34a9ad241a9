/*
 * Abstract playback error carrying its cause, a fatal flag and an optional timestamp.
 */
package drm.license;

public abstract class PlaybackError extends Exception {

    public static final int DEFAULT_ERROR_CODE = 0;

    public abstract Throwable getError();

    public abstract boolean isFatal();

    public abstract Long getTimestamp();
}
