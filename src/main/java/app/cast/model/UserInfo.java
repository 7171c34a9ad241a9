/*
 * Holds the user identity strings pin, beToken, sid, userUid, personaId, personaShortId and
 * deviceId, plus optional consent data, for casting. The constructor enforces the required fields,
 * and equals, hashCode and toString all cover the same eight fields, so two instances built from
 * equal arguments act as one map key. Equals takes any ConsentInfo and reads it only through
 * getters, letting another ConsentInfo subclass with the same values compare equal.
 */
package app.cast.model;

public final class UserInfo extends ConsentInfo {
    public final String pin;
    public final String beToken;
    public final String sid;
    public final String userUid;
    public final String personaId;
    public final String personaShortId;
    public final String deviceId;
    /**
     * Declared as the general ConsentState type, but the constructor only accepts a ParentalInfo.
     */
    public final ConsentInfo.ConsentState consentData;

    /**
     * beToken, sid and deviceId are required; pin, userUid, personaId and personaShortId may be
     * null. consentData is stored as given and may also be null.
     */
    public UserInfo(String pin, String beToken, String sid, String userUid, String personaId, String personaShortId, String deviceId, ParentalInfo consentData) {
        this.pin = pin;
        // Checks run in field order, so when several are null the exception names the first one:
        // beToken, then sid, then deviceId.
        if (beToken == null) {
            throw new NullPointerException("Null beToken");
        }
        this.beToken = beToken;
        if (sid == null) {
            throw new NullPointerException("Null sid");
        }
        this.sid = sid;
        this.userUid = userUid;
        this.personaId = personaId;
        this.personaShortId = personaShortId;
        if (deviceId == null) {
            throw new NullPointerException("Null deviceId");
        }
        this.deviceId = deviceId;
        this.consentData = consentData;
    }

    @Override
    public final String getPin() {
        return pin;
    }

    @Override
    public final String getBeToken() {
        return beToken;
    }

    @Override
    public final String getSid() {
        return sid;
    }

    @Override
    public final String getUserUid() {
        return userUid;
    }

    @Override
    public final String getPersonaId() {
        return personaId;
    }

    @Override
    public final String getPersonaShortId() {
        return personaShortId;
    }

    @Override
    public final String getDeviceId() {
        return deviceId;
    }

    @Override
    public final ConsentInfo.ConsentState getConsentData() {
        return consentData;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConsentInfo) {
            ConsentInfo other = (ConsentInfo) o;
            // Required fields use plain equals since they are never null here; nullable ones match
            // only when both are null or equal. If another ConsentInfo returns null for a required
            // field, the result is false rather than an exception.
            return (pin == null ? other.getPin() == null : pin.equals(other.getPin()))
                    && beToken.equals(other.getBeToken())
                    && sid.equals(other.getSid())
                    && (userUid == null ? other.getUserUid() == null : userUid.equals(other.getUserUid()))
                    && (personaId == null ? other.getPersonaId() == null : personaId.equals(other.getPersonaId()))
                    && (personaShortId == null ? other.getPersonaShortId() == null
                            : personaShortId.equals(other.getPersonaShortId()))
                    && deviceId.equals(other.getDeviceId())
                    && (consentData == null ? other.getConsentData() == null
                            : consentData.equals(other.getConsentData()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order: XOR in a field's hash, 0 when null, then
        // multiply by 1000003; consentData's hash is XORed in last with no multiply.
        int h = ((((pin == null ? 0 : pin.hashCode()) ^ 0xf4243) * 1000003 ^ beToken.hashCode()) * 1000003
                ^ sid.hashCode()) * 1000003;
        h = (h ^ (userUid == null ? 0 : userUid.hashCode())) * 1000003;
        h = (h ^ (personaId == null ? 0 : personaId.hashCode())) * 1000003;
        return (((personaShortId != null ? personaShortId.hashCode() : 0) ^ h) * 1000003 ^ deviceId.hashCode())
                * 1000003 ^ (consentData == null ? 0 : consentData.hashCode());
    }

    @Override
    public final String toString() {
        // Lists all eight fields, with consentData shown through its own toString, such as
        // ConsentData{...} for a ParentalInfo.
        return "CastUserInfo{pin=" + pin + ", beToken=" + beToken + ", sid=" + sid + ", userUid=" + userUid
                + ", personaId=" + personaId + ", personaShortId=" + personaShortId + ", deviceId=" + deviceId
                + ", consentData=" + consentData + "}";
    }
}
