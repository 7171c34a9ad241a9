/*
 * A single-method supplier of this installation's client id string.
 */
package it.mediaset.lab.sdk.internal;

/**
 * Supplies the id the backend knows this installation by; implementations may return null.
 */
public interface ClientIdProvider {

    String get();
}
