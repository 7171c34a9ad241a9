/*
 * run() asks for the vendor list, and both its result and its error path lead to store(), which
 * first checks that the task's pending flag is still set. store() builds one '1' or '0' per
 * purpose and per vendor id up to the highest listed id, then encodes them into a TC string. It
 * writes the strings, GVL version, Google flag and time to storage, then saves the preferences
 * JSON. Clearing the pending flag and notifying listeners come last, so listeners only ever see a
 * fully written answer.
 */
package com.gartetro.iab.internal.tasks;

import android.content.Context;
import android.util.Base64;

import com.gartetro.iab.GartetroCMP;
import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.internal.GartetroCMPInternal;
import com.gartetro.iab.internal.data.Preferences;
import com.gartetro.iab.internal.data.UserPreferences;
import com.gartetro.iab.internal.platform.CustomUIListener;
import com.gartetro.iab.storage.CMPStorage;
import com.gartetro.iab.storage.CMPStorageV2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Stores one answer to the notice, the same for every purpose and for every vendor of the global
 * vendor list (asked for first; without it the answer covers no vendor): the TCF consent string,
 * the purposes and vendors strings, the preferences JSON and the time. Its pending flag is cleared
 * once the answer is stored, and the change listeners are told.
 */
abstract class ConsentTask implements Runnable {

    private final Context context;
    private final GartetroCMPConfig config;
    private final CMPStorage storage;
    private final String name;
    /**
     * True for accept, false for reject; it decides every purpose bit, every vendor bit and the
     * Google personalized flag.
     */
    private final boolean consent;

    ConsentTask(Context context, GartetroCMPConfig config, CMPStorage storage, String name, boolean consent) {
        this.context = context;
        this.config = config;
        this.storage = storage;
        this.name = name;
        this.consent = consent;
    }

    @Override
    public void run() {
        GartetroCMP.getVendorList(new CustomUIListener() {
            @Override
            public void getVendorListResult(JSONObject vendorList) {
                store(vendorList);
            }

            @Override
            public void getVendorListResultError(String error) {
                // An empty object has no "vendors", so the answer covers no vendor and uses GVL
                // version 0 and policy version 4.
                store(new JSONObject());
            }

            @Override
            public void getUserPreferencesResult(UserPreferences userPreferences) {
            }

            @Override
            public void getUserPreferencesResultError(String error) {
            }
        });
    }

    private void store(JSONObject vendorList) {
        // clearData() after the task was queued removes the pending flag: the answer is dropped.
        if (!GartetroCMPInternal.getPendingTask(name)) {
            return;
        }
        long now = System.currentTimeMillis();
        // 10 for CMPStorageV2 and 5 for CMPStorageV1. Example with 10 and consent: bits becomes
        // "1111111111", and purposes maps "1" through "10" to true.
        int count = storage.getPurposesCount();
        StringBuilder bits = new StringBuilder(count);
        HashMap<String, Boolean> purposes = new HashMap<>();
        for (int purpose = 1; purpose <= count; purpose++) {
            bits.append(consent ? '1' : '0');
            purposes.put(String.valueOf(purpose), consent);
        }
        JSONObject vendors = vendorList.optJSONObject("vendors");
        int maxVendorId = 0;
        if (vendors != null) {
            for (Iterator<String> ids = vendors.keys(); ids.hasNext(); ) {
                // Vendor ids are the object's keys as text, and the largest one sets the bit
                // string length. Example: keys "1" and "3" give maxVendorId 3 and, with consent,
                // "101", because id 2 is not listed.
                maxVendorId = Math.max(maxVendorId, Integer.parseInt(ids.next()));
            }
        }
        StringBuilder vendorBits = new StringBuilder(maxVendorId);
        for (int vendor = 1; vendor <= maxVendorId; vendor++) {
            // vendors is only dereferenced when maxVendorId is above 0, which needs a vendors
            // object that is not null.
            vendorBits.append(consent && vendors.has(String.valueOf(vendor)) ? '1' : '0');
        }
        int gvlVersion = vendorList.optInt("vendorListVersion", 0);
        // Both timestamps inside the string, the stored timestamp and preferences.timestamp all
        // use the same now.
        String consentString = encodeTcString(now, gvlVersion, vendorList.optInt("tcfPolicyVersion", 4),
                bits.toString(), vendorBits.toString());

        storage.setConsentString(consentString);
        storage.setPurposesString(bits.toString());
        storage.setVendorsString(vendorBits.toString());
        storage.setGvlVersion(gvlVersion);
        // Personalized only when consenting and the config has Google ads on; a reject always
        // stores false.
        storage.setGooglePersonalized(consent && config.isGoogleAds());
        storage.setConsentTimestamp(now);

        // tcfv2InAppTCData stays null, so the saved JSON has no such key.
        Preferences preferences = new Preferences();
        preferences.consent = consent;
        preferences.purposes = purposes;
        preferences.gdprApplies = config.isGDPREnabled();
        preferences.tcfv2 = consentString;
        preferences.timestamp = now;
        GartetroCMPInternal.savePreferences(preferences);

        // Done after all writes, so a cleared flag means the answer is fully stored.
        GartetroCMPInternal.setPendingTask(name, false);
        GartetroCMPInternal.notifyConsentChanged();
    }

    /**
     * The IAB TCF v2 consent string of the answer: its core segment (one service-specific consent,
     * no legitimate interests, special features or publisher restrictions) with the vendor
     * consents as a bit field, in unpadded URL-safe base64.
     */
    private String encodeTcString(long now, int gvlVersion, int policyVersion, String purposes, String vendors) {
        // TCF timestamps are in deciseconds: now = 1234 ms becomes 12.
        long deciseconds = now / 100;
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        StringBuilder bits = new StringBuilder();
        // Fields follow the TCF v2 core order: version 2, created, last updated, the CMP id taken
        // from the stored IABTCF_CmpSdkID (0 if unset), CMP version 1, consent screen 1, then
        // language.
        appendBits(bits, 2, 6);
        appendBits(bits, deciseconds, 36);
        appendBits(bits, deciseconds, 36);
        appendBits(bits, new CMPStorageV2(context).getSdkId(), 12);
        appendBits(bits, 1, 12);
        appendBits(bits, 1, 6);
        // Falls back to "en" when the locale's language code is not two letters long.
        appendLetters(bits, language.length() == 2 ? language : "en");
        appendBits(bits, gvlVersion, 12);
        appendBits(bits, policyVersion, 6);
        // Service-specific is set, non-standard texts is off, and there are no special feature
        // opt-ins.
        appendBits(bits, 1, 1);
        appendBits(bits, 0, 1);
        appendBits(bits, 0, 12);
        bits.append(purposes);
        // Pads the purpose consents to the 24-bit field, so 10 purposes are followed by 14 zeros.
        // Next come 24 zero legitimate-interest bits and a purpose-one-treatment bit of 0.
        appendBits(bits, 0, 24 - purposes.length());
        appendBits(bits, 0, 24);
        appendBits(bits, 0, 1);
        // Publisher country; "AA" is used when the locale has no two-letter country.
        appendLetters(bits, country.length() == 2 ? country : "aa");
        // Vendor consent section: the max vendor id, then 0 to mark a bit field rather than
        // ranges, then one bit per vendor.
        appendBits(bits, vendors.length(), 16);
        appendBits(bits, 0, 1);
        bits.append(vendors);
        // An empty vendor legitimate-interest section (max id 0, bit field), then zero publisher
        // restrictions.
        appendBits(bits, 0, 16);
        appendBits(bits, 0, 1);
        appendBits(bits, 0, 12);

        // Without vendors the string is 259 bits, so 33 bytes, and the low bits of the last byte
        // stay 0. Each '1' at index i sets bit 7 - i % 8 of byte i / 8; for example, i = 9 sets
        // 0x40 in bytes[1].
        byte[] bytes = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                bytes[i / 8] |= (byte) (0x80 >>> (i % 8));
            }
        }
        // URL-safe alphabet, no '=' padding and no line breaks, as the TC string format expects.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static void appendBits(StringBuilder bits, long value, int size) {
        // Most significant bit first: appendBits(b, 2, 6) appends "000010". Only the low size bits
        // of value are kept.
        for (int bit = size - 1; bit >= 0; bit--) {
            bits.append((value >>> bit & 1) == 1 ? '1' : '0');
        }
    }

    /** Two letters, 6 bits each, 'A' as 0. */
    private static void appendLetters(StringBuilder bits, String letters) {
        String upper = letters.toUpperCase(Locale.ROOT);
        // Example: "en" gives E = 4 and N = 13, so "000100001101".
        appendBits(bits, upper.charAt(0) - 'A', 6);
        appendBits(bits, upper.charAt(1) - 'A', 6);
    }
}
