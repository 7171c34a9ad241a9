/*
 * Subtype of IllegalStateException that adds no fields and has only the default constructor.
 */
package app.media;

public final class PlaybackStateException extends IllegalStateException {

}
