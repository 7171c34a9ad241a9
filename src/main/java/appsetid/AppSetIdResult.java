/*
 * Immutable: both fields are final and set once in the constructor.
 */
package appsetid;

/**
 * An app set ID and its scope (1: the app).
 */
public final class AppSetIdResult {
    public final String id;
    public final int scope;

    public AppSetIdResult(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
