/*
 * Each request gets a pair of callbacks, a result or an error message; an implementation must
 * provide all four even when it only asks for the vendor list.
 */
package com.gartetro.iab.internal.platform;

import com.gartetro.iab.internal.data.UserPreferences;

import org.json.JSONObject;

/**
 * Answers of the CMP API calls made for an app's own consent screen; called on the main thread.
 */
public interface CustomUIListener {

    void getVendorListResult(JSONObject vendorList);

    void getVendorListResultError(String error);

    void getUserPreferencesResult(UserPreferences userPreferences);

    void getUserPreferencesResultError(String error);
}
