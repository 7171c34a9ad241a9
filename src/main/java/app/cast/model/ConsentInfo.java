/*
 * Abstract user data for a cast playback request: subclasses supply string tokens and ids, plus a
 * nested consent state object.
 */
package app.cast.model;

/**
 * The user data sent to the cast receiver with a playback request (CastUserInfo): tokens and ids
 * of the signed-in user and the device, and the consent state. UserInfo is the implementation.
 */
public abstract class ConsentInfo {
    public abstract String getPin();

    public abstract String getBeToken();

    public abstract String getSid();

    public abstract String getUserUid();

    public abstract String getPersonaId();

    public abstract String getPersonaShortId();

    public abstract String getDeviceId();

    /**
     * Returns the nested ConsentState declared below, not any other type of that name.
     */
    public abstract ConsentState getConsentData();

    /**
     * Whether the user gave consent, and the consent string (ConsentData); ParentalInfo is the
     * implementation.
     */
    public abstract static class ConsentState {
        /**
         * A primitive boolean, so it can never be absent, unlike the string getter beside it.
         */
        public abstract boolean hasConsent();

        public abstract String getConsentString();
    }
}
