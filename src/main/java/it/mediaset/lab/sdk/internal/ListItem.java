/*
 * A user-list entry: its id plus a string payload wrapped in AuthResponse.
 */
package it.mediaset.lab.sdk.internal;

import it.mediaset.lab.sdk.AuthResponse;

public abstract class ListItem {

    public abstract String id();

    public abstract AuthResponse<String> payload();

}
