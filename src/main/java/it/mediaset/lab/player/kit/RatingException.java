package it.mediaset.lab.player.kit;

/**
 * Class used to return a RatingException with exception message.
 */
public final class RatingException extends Exception {

    /**
     * Code appended to the analytics code as "PR-RATING-<code>" when this exception is the cause
     * of a PlayerException.
     */
    public final int code;

    /**
     * Used to create a new RatingException error.
     *
     * @param code    error code.
     * @param message error message.
     */
    public RatingException(int code, String message) {
        super(message);
        this.code = code;
    }
}
