/*
 * Abstract user record of string fields, login and profiling-consent flags and a ConsentState,
 * with toBuilder for copies; UserInfoState supplies the values.
 */
package app.analytics;

import annotations.ValueType;

import it.mediaset.lab.sdk.ConsentState;

@ValueType
public abstract class UserInfo {
    public UserInfo() {
    }

    public abstract ConsentState userProfile();
    public abstract String userGender();
    public abstract String userProvince();
    public abstract String userAgeRange();
    public abstract String userUid();
    public abstract String encryptedEmail();
    public abstract boolean userLoggedIn();
    public abstract boolean hasProfilingConsent();
    public abstract UserInfoState.UserInfoStateBuilder toBuilder();

    /**
     * Final, so every subclass prints the same seven fields in this order through the accessors.
     * userProfile is left out, and null strings print as "null".
     */
    @Override
    public final String toString() {
        return "userGender="+userGender()+", "+
                "userProvince="+userProvince()+", "+
                "userAgeRange="+userAgeRange()+", "+
                "userUid="+userUid()+", "+
                "userLoggedIn="+userLoggedIn()+", "+
                "encryptedEmail="+encryptedEmail()+", "+
                "hasProfilingConsent="+hasProfilingConsent();
    }

    public abstract static class UserInfoBuilder {
        public UserInfoBuilder() {
        }
    }
}
