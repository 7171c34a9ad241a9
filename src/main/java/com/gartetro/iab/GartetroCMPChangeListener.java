/*
 * The callback contract that the CMP internals call on every consent change.
 */
package com.gartetro.iab;

/**
 * Called when the stored consent changes (a choice saved, or the data cleared).
 */
public interface GartetroCMPChangeListener {

    void onConsentChanged();
}
