/*
 * The message names the feature: "cast" gives "cast is not implemented by any kit".
 */
package it.mediaset.lab.sdk;

public final class KitNotImplementedException extends Exception {
    public KitNotImplementedException(String str) {
        super(str.concat(" is not implemented by any kit"));
    }
}
