/*
 * Describes one ADDED or REMOVED event for an item in one of the user list types.
 */
package it.mediaset.lab.sdk.internal;

public abstract class ListChange {

    public enum ChangeType {
        ADDED,
        REMOVED
    }

    public abstract UserListType listType();

    public abstract ChangeType changeType();

    public abstract ListItem item();

}
