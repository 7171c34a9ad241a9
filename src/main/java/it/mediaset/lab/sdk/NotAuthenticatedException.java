/*
 * Checked exception signalling missing authentication, optionally wrapping a cause.
 */
package it.mediaset.lab.sdk;

public class NotAuthenticatedException extends Exception {

    public NotAuthenticatedException(Throwable t) {
        super(t);
    }

    public NotAuthenticatedException() {
    }

}
