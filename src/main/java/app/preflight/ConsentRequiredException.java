/*
 * Checked exception with one fixed message, so any method that throws it must declare it.
 */
package app.preflight;

/**
 * A preflight flow was asked for while the user's consent is still to be asked.
 */
public class ConsentRequiredException extends Exception {

    public ConsentRequiredException() {
        super("Consent must be asked before this flow");
    }
}
