package mediaerrors;

/** Stand-in for the player library's root-cause failure under its short name; see media.PlaybackFailure. */
public class RootCauseException extends Exception {
    public RootCauseException(String message) {
        super(message);
    }
}
