/*
 * Checked exception with a fixed message and no cause; its constructor takes no arguments.
 */
package app.preflight;

/**
 * The "consent" flow was asked for while no consent kit is registered as consent manager.
 */
public class NoConsentKitException extends Exception {

    public NoConsentKitException() {
        super("No consent kit handles the consent flow");
    }
}
