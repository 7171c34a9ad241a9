/*
 * Points the shared storage logic at the TCF v1 keys with five purposes, and adds the v1-only
 * CMP-present flag and GDPR subject value.
 */
package com.gartetro.iab.storage;

import android.content.Context;

import com.gartetro.iab.model.SubjectToGdpr;

/**
 * Consent data under the IAB TCF v1 keys.
 */
public class CMPStorageV1 extends CMPStorage {

    /**
     * Public so readers of the v1 keys can use the same names; values written under them sit next
     * to the v2 keys in the same preferences file.
     */
    public static final String CMP_PRESENT = "IABConsent_CMPPresent";
    public static final String SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR";
    public static final String CONSENT_STRING = "IABConsent_ConsentString";
    public static final String PURPOSE_CONSENTS = "IABConsent_ParsedPurposeConsents";
    public static final String VENDOR_CONSENTS = "IABConsent_ParsedVendorConsents";

    public CMPStorageV1(Context context) {
        super(context);
    }

    @Override
    protected String consentStringKey() {
        return CONSENT_STRING;
    }

    @Override
    protected String purposesKey() {
        return PURPOSE_CONSENTS;
    }

    @Override
    public int getPurposesCount() {
        return 5;
    }

    @Override
    protected String vendorsKey() {
        return VENDOR_CONSENTS;
    }

    public void setCmpPresentValue(boolean present) {
        preferences.edit().putBoolean(CMP_PRESENT, present).apply();
    }

    public void setSubjectToGdpr(SubjectToGdpr subjectToGdpr) {
        // Stored as the text "0" or "1", not as a boolean, so it has to be read with getString.
        preferences.edit().putString(SUBJECT_TO_GDPR, subjectToGdpr.value).apply();
    }
}
