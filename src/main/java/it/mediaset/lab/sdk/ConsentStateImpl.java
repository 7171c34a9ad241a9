package it.mediaset.lab.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The consent state read from the CMP. The purpose consents are the stored purposes (1 to 10,
 * purpose 1 always on); the vendor consents are read from the vendors string, one character per
 * vendor starting at 1.
 */
public final class ConsentStateImpl extends ConsentState {

    private final boolean googlePersonalized;
    private final String consentString;
    private final String tcfPurposesString;
    private final String vendorsString;
    private final Map<Integer, Boolean> purposeConsents;
    private final Map<Integer, Boolean> tcfPurposeConsents;

    public ConsentStateImpl(boolean googlePersonalized, String consentString, String tcfPurposesString,
                            String vendorsString, Map<Integer, Boolean> purposeConsents,
                            Map<Integer, Boolean> tcfPurposeConsents) {
        this.googlePersonalized = googlePersonalized;
        this.consentString = consentString;
        this.tcfPurposesString = tcfPurposesString;
        this.vendorsString = vendorsString;
        this.purposeConsents = purposeConsents;
        this.tcfPurposeConsents = tcfPurposeConsents;
    }

    @Override
    public String getConsentString() {
        return consentString;
    }

    @Override
    public Map<Integer, Boolean> getPurposeConsents() {
        return purposeConsents;
    }

    public Map<Integer, Boolean> getTcfPurposeConsents() {
        return tcfPurposeConsents;
    }

    @Override
    public String getTcfPurposesString() {
        return tcfPurposesString;
    }

    @Override
    public Map<Integer, Boolean> getVendorConsents() {
        Map<Integer, Boolean> map = new HashMap<>();
        if (vendorsString != null) {
            for (int i = 0; i < vendorsString.length(); i++) {
                map.put(i + 1, vendorsString.charAt(i) == '1');
            }
        }
        return map;
    }

    @Override
    public String getVendorsString() {
        return vendorsString;
    }

    /**
     * Consent counts as given when every TCF purpose is granted.
     */
    @Deprecated
    @Override
    public boolean hasConsent() {
        return !tcfPurposeConsents.isEmpty() && !tcfPurposeConsents.containsValue(Boolean.FALSE);
    }

    @Override
    public boolean isGooglePersonalized() {
        return googlePersonalized;
    }
}
