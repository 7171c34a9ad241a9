/*
 * Checked, so callers of recordUsage must catch or declare it; it carries only a message.
 */
package appset;

/**
 * A local app set ID could not be stored.
 */
public final class AppSetIdException extends Exception {
    public AppSetIdException(String message) {
        super(message);
    }
}
