/*
 * Checked exception whose message appends the action as given; a null action prints as null.
 */
package app.preflight;

/**
 * A preflight flow was asked for under an action the kit doesn't know.
 */
public class UnknownActionException extends Exception {

    public UnknownActionException(String action) {
        super("Unknown preflight action: " + action);
    }
}
