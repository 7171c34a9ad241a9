/*
 * Value holder for a consent flag and a required consent string, equal to any ConsentState with
 * the same two values.
 */
package app.cast.model;

public final class ParentalInfo extends ConsentInfo.ConsentState {
    public final boolean hasConsent;
    public final String consentString;

    public ParentalInfo(boolean hasConsent, String consentString) {
        this.hasConsent = hasConsent;
        // Rejecting null here lets equals, hashCode and toString use consentString without null
        // checks.
        if (consentString == null) {
            throw new NullPointerException("Null consentString");
        }
        this.consentString = consentString;
    }

    @Override
    public final boolean hasConsent() {
        return hasConsent;
    }

    @Override
    public final String getConsentString() {
        return consentString;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConsentInfo.ConsentState) {
            ConsentInfo.ConsentState other = (ConsentInfo.ConsentState) o;
            // If the other state returns a null consent string, String.equals yields false rather
            // than throwing.
            return hasConsent == other.hasConsent() && consentString.equals(other.getConsentString());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The flag maps to 1231 or 1237, as in Boolean.hashCode, before the constant and
        // multiplier are applied.
        return ((hasConsent ? 1231 : 1237) ^ 0xf4243) * 1000003 ^ consentString.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("ConsentData{hasConsent=").append(hasConsent)
                .append(", consentString=").append(consentString).append("}").toString();
    }
}
