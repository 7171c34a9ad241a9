/*
 * Subclasses only supply the three version-specific keys and the purpose count; all other logic
 * lives here. Each setter commits its own edit with apply(), so in-memory values change at once
 * while disk writes happen later, and a sequence of setters is not atomic. V1 and V2 share the
 * same default preferences file and the CMP's own keys, so clear() on either one removes the
 * shared data that both see.
 */
package com.gartetro.iab.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The consent data kept in the app's default shared preferences, where IAB TCF readers look for it.
 * Each TCF version stores the consent string and the purpose and vendor bit strings under its own
 * keys; the rest is kept under the CMP's own keys, shared by both versions.
 */
public abstract class CMPStorage {

    private static final String KEY_TIMESTAMP = "GartetroIAB_ConsentTimestamp";
    private static final String KEY_GOOGLE_PERSONALIZED = "GartetroIAB_GooglePersonalized";
    private static final String KEY_GVL_VERSION = "GartetroIAB_GvlVersion";
    private static final String KEY_CUSTOM_UI_VERSION = "GartetroIAB_CustomUiVersion";
    private static final String KEY_ID = "GartetroIAB_Id";
    private static final String KEY_PUBLISHER_RESTRICTIONS = "GartetroIAB_PublisherPurposeRestrictions";
    private static final String KEY_VENDOR_CONSENTS = "GartetroIAB_VendorConsentsCustomUi";
    private static final String KEY_PURPOSE_CONSENTS = "GartetroIAB_PurposeConsentsCustomUi";
    private static final String KEY_SPECIAL_FEATURES = "GartetroIAB_SpecialFeatureOptinsCustomUi";

    /**
     * Protected so subclasses can write their own extra keys to the same preferences.
     */
    protected final SharedPreferences preferences;

    protected CMPStorage(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The key the consent string is stored under; it differs per TCF version, so both versions can
     * coexist in one file.
     */
    protected abstract String consentStringKey();

    protected abstract String purposesKey();

    protected abstract String vendorsKey();

    /**
     * How many purposes this TCF version defines.
     */
    public abstract int getPurposesCount();

    public String getConsentString() {
        // An empty string, not null, when nothing is stored.
        return preferences.getString(consentStringKey(), "");
    }

    public void setConsentString(String consentString) {
        preferences.edit().putString(consentStringKey(), consentString).apply();
    }

    /**
     * One character per purpose, '1' where consent is given, the first for purpose 1.
     */
    public String getPurposesString() {
        return preferences.getString(purposesKey(), "");
    }

    public void setPurposesString(String purposes) {
        preferences.edit().putString(purposesKey(), purposes).apply();
    }

    public String getVendorsString() {
        return preferences.getString(vendorsKey(), "");
    }

    public void setVendorsString(String vendors) {
        preferences.edit().putString(vendorsKey(), vendors).apply();
    }

    public boolean isPurposeConsentGivenForPurposeId(int purposeId) {
        return isBitSet(getPurposesString(), purposeId);
    }

    public boolean isVendorConsentGivenForVendorId(int vendorId) {
        return isBitSet(getVendorsString(), vendorId);
    }

    private static boolean isBitSet(String bits, int id) {
        // Ids are 1-based. Example: "1010" gives true for 1 and 3 and false for 2 and 4; 0,
        // negative ids and ids past the end, such as 5, give false rather than an error.
        return id > 0 && id <= bits.length() && bits.charAt(id - 1) == '1';
    }

    public long getConsentTimestamp() {
        return preferences.getLong(KEY_TIMESTAMP, 0L);
    }

    /**
     * Epoch milliseconds; 0 when never stored, which DateUtil treats as older than any
     * invalidation date.
     */
    public void setConsentTimestamp(long timestamp) {
        preferences.edit().putLong(KEY_TIMESTAMP, timestamp).apply();
    }

    public boolean isGooglePersonalized() {
        return preferences.getBoolean(KEY_GOOGLE_PERSONALIZED, false);
    }

    public void setGooglePersonalized(boolean personalized) {
        preferences.edit().putBoolean(KEY_GOOGLE_PERSONALIZED, personalized).apply();
    }

    public int getGvlVersion() {
        return preferences.getInt(KEY_GVL_VERSION, 0);
    }

    public void setGvlVersion(int gvlVersion) {
        preferences.edit().putInt(KEY_GVL_VERSION, gvlVersion).apply();
    }

    public String getCustomUiVersion() {
        // Unlike the string getters above, the default here is null.
        return preferences.getString(KEY_CUSTOM_UI_VERSION, null);
    }

    public void setCustomUiVersion(String version) {
        preferences.edit().putString(KEY_CUSTOM_UI_VERSION, version).apply();
    }

    public int getId() {
        return preferences.getInt(KEY_ID, 0);
    }

    public void setId(int id) {
        preferences.edit().putInt(KEY_ID, id).apply();
    }

    /**
     * Never null: a missing or unparsable stored value gives an empty map, and the same holds for
     * the three flag maps below.
     */
    public Map<String, String> getPublisherPurposeRestrictions() {
        Map<String, String> result = new HashMap<>();
        JSONObject json = readJson(KEY_PUBLISHER_RESTRICTIONS);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            result.put(key, json.optString(key));
        }
        return result;
    }

    public void setPublisherPurposeRestrictions(Map<String, String> restrictions) {
        // A null map removes the key; any other map is stored as a JSON object.
        writeJson(KEY_PUBLISHER_RESTRICTIONS, restrictions);
    }

    public Map<String, Boolean> getVendorConsentsCustomUi() {
        return readFlags(KEY_VENDOR_CONSENTS);
    }

    public void setVendorConsentsCustomUi(Map<String, Boolean> consents) {
        writeJson(KEY_VENDOR_CONSENTS, consents);
    }

    public Map<String, Boolean> getPurposeConsentsCustomUi() {
        return readFlags(KEY_PURPOSE_CONSENTS);
    }

    public void setPurposeConsentsCustomUi(Map<String, Boolean> consents) {
        writeJson(KEY_PURPOSE_CONSENTS, consents);
    }

    public Map<String, Boolean> getSpecialFeatureOptinsCustomUi() {
        return readFlags(KEY_SPECIAL_FEATURES);
    }

    public void setSpecialFeatureOptinsCustomUi(Map<String, Boolean> optins) {
        writeJson(KEY_SPECIAL_FEATURES, optins);
    }

    /**
     * Removes the consent data of this TCF version and the CMP's shared consent keys.
     */
    public void clear() {
        // All removals go in one edit, so they are applied together.
        preferences.edit()
                .remove(consentStringKey())
                .remove(purposesKey())
                .remove(vendorsKey())
                .remove(KEY_TIMESTAMP)
                .remove(KEY_GOOGLE_PERSONALIZED)
                .remove(KEY_CUSTOM_UI_VERSION)
                .remove(KEY_ID)
                .remove(KEY_PUBLISHER_RESTRICTIONS)
                .remove(KEY_VENDOR_CONSENTS)
                .remove(KEY_PURPOSE_CONSENTS)
                .remove(KEY_SPECIAL_FEATURES)
                .apply();
    }

    private Map<String, Boolean> readFlags(String key) {
        Map<String, Boolean> result = new HashMap<>();
        JSONObject json = readJson(key);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String name = keys.next();
            // optBoolean turns a non-boolean stored value into false.
            result.put(name, json.optBoolean(name));
        }
        return result;
    }

    /**
     * Falls back to an empty object on missing or malformed data, so callers can iterate without
     * null checks.
     */
    private JSONObject readJson(String key) {
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(stored);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void writeJson(String key, Map<String, ?> values) {
        if (values == null) {
            preferences.edit().remove(key).apply();
        } else {
            // Map entries become JSON members, so a Map<String, Boolean> round-trips through
            // readFlags and a Map<String, String> through getPublisherPurposeRestrictions.
            preferences.edit().putString(key, new JSONObject(values).toString()).apply();
        }
    }
}
