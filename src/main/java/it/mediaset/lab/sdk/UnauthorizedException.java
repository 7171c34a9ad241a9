/*
 * A checked exception with an optional cause and no message of its own.
 */
package it.mediaset.lab.sdk;

/**
 * The user may not watch the content asked for (the parental check reports it as "PR-NOAUTH").
 */
public class UnauthorizedException extends Exception {

    public UnauthorizedException() {
    }

    /**
     * With a cause, getMessage returns the cause's toString, as Throwable does.
     */
    public UnauthorizedException(Throwable cause) {
        super(cause);
    }
}
