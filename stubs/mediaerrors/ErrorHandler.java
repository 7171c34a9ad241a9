package mediaerrors;

/** Stand-in for the player library's error handler under its short name; see media.PlaybackFailure. */
public class ErrorHandler {

    /** The handler's own failure, wrapping the root cause. */
    public static class HandlerException extends Exception {
        public HandlerException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
