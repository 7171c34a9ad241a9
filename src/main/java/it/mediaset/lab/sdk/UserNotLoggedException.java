/*
 * A checked exception with a fixed message and no constructor that takes a cause.
 */
package it.mediaset.lab.sdk;

/**
 * Asked for something that needs a signed-in user while no user is signed in.
 */
public class UserNotLoggedException extends Exception {

    public UserNotLoggedException() {
        super("User not logged");
    }
}
