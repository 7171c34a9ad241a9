/*
 * Plain mutable holder with no logic; the map fields have the same key-to-flag or key-to-text
 * shapes as the custom-UI and publisher-restriction maps of CMPStorage, and any of them may be
 * left null.
 */
package com.gartetro.iab.internal.data;

import java.util.Map;

/**
 * The user's preferences as read by {@code GartetroCMP.getUserPreferences()} and sent by
 * {@code GartetroCMP.setUserPreferences(...)}.
 */
public class UserPreferences {

    public long timestamp;
    public int gvlVersion;
    public String version;
    public int id;
    public boolean gdprApplies;
    public Map<String, Boolean> purposes;
    public Map<String, String> publisherPurposeRestrictions;
    public Map<String, Boolean> vendorConsents;
    public Map<String, Boolean> purposeConsents;
    public Map<String, Boolean> specialFeatureOptins;
    public String tcfv2;
    public String tcfv2InAppTCData;
}
