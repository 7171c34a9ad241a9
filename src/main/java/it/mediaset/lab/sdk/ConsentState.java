/*
 * Consent data: a consent string, purpose and vendor consent maps with their encoded strings, and
 * whether Google ads are personalized.
 */
package it.mediaset.lab.sdk;

import java.util.Map;

public abstract class ConsentState {
    public abstract String getConsentString();

    public abstract Map<Integer, Boolean> getPurposeConsents();

    public abstract String getTcfPurposesString();

    public abstract Map<Integer, Boolean> getVendorConsents();

    public abstract String getVendorsString();

    @Deprecated
    public abstract boolean hasConsent();

    public abstract boolean isGooglePersonalized();

    /**
     * Prints only the flags and strings, leaving out the purpose and vendor maps.
     */
    public final String toString() {
        return "hasConsent=" + hasConsent() + ", googlePersonalized=" + isGooglePersonalized() + ", consentString=" + getConsentString() + ", tcfPurposesString=" + getTcfPurposesString() + ", vendorsString=" + getVendorsString();
    }
}
