/*
 * Single-constant enum, so Notification.INSTANCE is its one shared instance.
 */
package it.mediaset.lab.sdk.internal;

public enum  Notification {
    INSTANCE;

}
