/*
 * Empty interface with no methods; PersonasListener in the state holder implements it.
 */
package it.mediaset.lab.sdk;

public interface SdkEventMarker {
}
