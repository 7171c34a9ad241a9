package media;

/**
 * Stand-in for the player library's playback failure under its short name (the login kit's
 * TaskDispatcher reads a PlayerException's cause chain: PlaybackFailure, then
 * ErrorHandler.HandlerException, then RootCauseException).
 */
public class PlaybackFailure extends Exception {
    public PlaybackFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
