package it.mediaset.lab.ovp.kit;

/**
 * Marker interface for the OVP kit module.
 */
public interface OvpKitMarker {
}
