/*
 * Holds the two values as public finals, set once by the constructor with no check on the code.
 */
package app.error;

/**
 * A player state change handed to the ad controller: code is the player event (1 playback
 * continues after buffering, 2 buffering, 4 paused, 6 playing, 7 ended); an ignored one is
 * dropped.
 */
public final class ErrorResponse {
    public final int code;
    public final boolean ignored;

    public ErrorResponse(int code, boolean ignored) {
        this.code = code;
        this.ignored = ignored;
    }
}
