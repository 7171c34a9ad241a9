/*
 * Stand-in for the Gigya Android SDK (not served): the account of the signed-in user, read from
 * the JSON of accounts.getAccountInfo.
 */
package com.gigya.android.sdk.account.models;

public class GigyaAccount {

    private String UID;
    private String UIDSignature;
    private long signatureTimestamp;
    private String loginProvider;
    private boolean isVerified;
    private boolean isActive;
    private boolean isRegistered;
    private Profile profile;
    private LoginIDs loginIDs;

    public String getUID() {
        return UID;
    }

    public String getUIDSignature() {
        return UIDSignature;
    }

    public long getSignatureTimestamp() {
        return signatureTimestamp;
    }

    public String getLoginProvider() {
        return loginProvider;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public Profile getProfile() {
        return profile;
    }

    public LoginIDs getLoginIDs() {
        return loginIDs;
    }

    /** The user's profile; -1 in a birth date part means it is unknown. */
    public static class Profile {
        private int birthDay = -1;
        private int birthMonth = -1;
        private int birthYear = -1;
        private Integer age;
        private String city;
        private String hometown;
        private String email;
        private String username;
        private String firstName;
        private String lastName;
        private String gender;

        public int getBirthDay() {
            return birthDay;
        }

        public int getBirthMonth() {
            return birthMonth;
        }

        public int getBirthYear() {
            return birthYear;
        }

        public Integer getAge() {
            return age;
        }

        public String getCity() {
            return city;
        }

        public String getHometown() {
            return hometown;
        }

        public String getEmail() {
            return email;
        }

        public String getUsername() {
            return username;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getGender() {
            return gender;
        }
    }

    /** The identifiers the user signs in with. */
    public static class LoginIDs {
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
