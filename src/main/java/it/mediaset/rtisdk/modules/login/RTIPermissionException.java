/*
 * A checked exception, so callers of canPerformAction must catch or declare it; it carries only a
 * message, with no cause.
 */
package it.mediaset.rtisdk.modules.login;

/**
 * Thrown when the signed-in user may not perform an action; the message says why ("user not
 * logged", "user not verified", ...).
 */
public class RTIPermissionException extends Exception {
    public RTIPermissionException(String message) {
        super(message);
    }
}
