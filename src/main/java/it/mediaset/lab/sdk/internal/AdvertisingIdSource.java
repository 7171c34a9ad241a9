/*
 * Supplies the device advertising id; the providers shown return null when it is unavailable or
 * limited.
 */
package it.mediaset.lab.sdk.internal;

public interface AdvertisingIdSource {

    String getId();
}
