/*
 * A checked exception with a fixed message and no cause; callers cannot set either.
 */
package it.mediaset.lab.sdk;

/**
 * A request that needs the back-end token was asked for while the token state holds none.
 */
public class MissingTokenException extends Exception {

    public MissingTokenException() {
        super("Missing back-end token");
    }
}
