/*
 * Maps the stored preferences JSON to and from a mutable object. fromJson reads each field with a
 * default, so missing keys give false, 0 or null. toJson writes only the optional fields that are
 * not null, so a round trip keeps nulls as nulls instead of turning them into empty strings.
 */
package com.gartetro.iab.internal.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's saved choice, as kept in the preferences JSON: overall consent, consent per purpose
 * (keyed by the purpose number as text) and the TCF v2 data.
 */
public class Preferences {

    public boolean consent;
    /**
     * Null when the JSON had no purposes object; values are read with optBoolean, so a non-boolean
     * entry becomes false.
     */
    public Map<String, Boolean> purposes;
    public boolean gdprApplies;
    public String tcfv2;
    public String tcfv2InAppTCData;
    public long timestamp;

    public static Preferences fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Preferences preferences = new Preferences();
        preferences.consent = object.optBoolean("consent", false);
        preferences.gdprApplies = object.optBoolean("gdprApplies", false);
        // isNull is true both for a missing key and for an explicit JSON null, so either gives a
        // null field; any other value is read in its string form.
        preferences.tcfv2 = object.isNull("tcfv2") ? null : object.optString("tcfv2");
        preferences.tcfv2InAppTCData = object.isNull("tcfv2InAppTCData") ? null : object.optString("tcfv2InAppTCData");
        preferences.timestamp = object.optLong("timestamp", 0L);
        JSONObject purposes = object.optJSONObject("purposes");
        if (purposes != null) {
            preferences.purposes = new HashMap<>();
            for (Iterator<String> keys = purposes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                preferences.purposes.put(key, purposes.optBoolean(key));
            }
        }
        return preferences;
    }

    public String toJson() throws JSONException {
        JSONObject object = new JSONObject()
                .put("consent", consent)
                .put("gdprApplies", gdprApplies)
                .put("timestamp", timestamp);
        // Null fields are left out rather than written as JSON null, and fromJson reads the
        // missing key back as null.
        if (purposes != null) {
            object.put("purposes", new JSONObject(purposes));
        }
        if (tcfv2 != null) {
            object.put("tcfv2", tcfv2);
        }
        if (tcfv2InAppTCData != null) {
            object.put("tcfv2InAppTCData", tcfv2InAppTCData);
        }
        return object.toString();
    }
}
