/*
 * Points the shared storage logic at the TCF v2 keys with ten purposes, and adds the CMP SDK id.
 */
package com.gartetro.iab.storage;

import android.content.Context;

/**
 * Consent data under the IAB TCF v2 keys.
 */
public class CMPStorageV2 extends CMPStorage {

    public static final String CMP_SDK_ID = "IABTCF_CmpSdkID";
    public static final String TC_STRING = "IABTCF_TCString";
    public static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";
    public static final String VENDOR_CONSENTS = "IABTCF_VendorConsents";

    public CMPStorageV2(Context context) {
        super(context);
    }

    @Override
    protected String consentStringKey() {
        return TC_STRING;
    }

    @Override
    protected String purposesKey() {
        return PURPOSE_CONSENTS;
    }

    @Override
    public int getPurposesCount() {
        return 10;
    }

    @Override
    protected String vendorsKey() {
        return VENDOR_CONSENTS;
    }

    public int getSdkId() {
        // 0 when never set; ConsentTask writes this value into the CMP id field of every TC string
        // it builds.
        return preferences.getInt(CMP_SDK_ID, 0);
    }

    public void setSdkId(int sdkId) {
        preferences.edit().putInt(CMP_SDK_ID, sdkId).apply();
    }
}
