/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package player;

/**
 * Something that holds player resources until it is released (the analytics kit's
 * {@code analytics.CompositeCallback} releases what it is handed).
 */
public interface Releasable {
    void release();
}
