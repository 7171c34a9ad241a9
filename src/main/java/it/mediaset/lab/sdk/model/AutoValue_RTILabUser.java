/*
 * Holds one user profile as an immutable value. RTILabUserBuilderImpl collects fields through
 * chained setters, and build() checks that uid and the five flags are present. The private
 * constructor then stores everything in final fields, which the accessors read back. equals and
 * hashCode cover all twenty-four fields, so two users built from the same inputs compare equal and
 * hash alike, and toString prints each field by name. The builder fields are public so
 * RTILabUser.builder() can preset the flags before any setter runs; a setter called later with
 * null undoes that preset and makes build() fail.
 */
package it.mediaset.lab.sdk.model;

import java.util.Map;

/**
 * Final with a private constructor, so instances of this class come only from build() in the
 * nested builder.
 */
public final class AutoValue_RTILabUser extends RTILabUser {

  /**
   * Required: build() refuses a null uid, and equals and hashCode call methods on it without a
   * null check, relying on that.
   */
  private final String uid;

  private final String email;

  private final String username;

  private final String city;

  private final String loginProvider;

  /**
   * The five flags are primitive here but boxed in the builder, where null marks a flag as not
   * set; they are unboxed only at the constructor call in build(), after null has been ruled out.
   */
  private final boolean isVerified;

  private final boolean isActive;

  private final boolean isLockedOut;

  private final boolean isRegistered;

  private final boolean isProfilingConsentGranted;

  private final String airshipUID;

  private final String mdsppid;

  private final String firstName;

  private final String lastName;

  private final String birthDate;

  /**
   * Boxed, so it may be null; equals treats two nulls as equal and hashCode counts a null as 0.
   */
  private final Integer age;

  private final String gender;

  private final String hometown;

  private final String provincia;

  private final String photoURL;

  private final String profileURL;

  private final String thumbnailURL;

  /**
   * Both maps are stored by reference exactly as passed to the builder, not copied. Later changes
   * the caller makes to them therefore show up in the accessors, equals and hashCode of this
   * object.
   */
  private final Map<String, Object> accountData;

  private final Map<String, Object> preferences;

  /**
   * Performs no checks of its own; every required-field rule lives in build(), its only caller.
   */
  private AutoValue_RTILabUser(
      String uid,
      String email,
      String username,
      String city,
      String loginProvider,
      boolean isVerified,
      boolean isActive,
      boolean isLockedOut,
      boolean isRegistered,
      boolean isProfilingConsentGranted,
      String airshipUID,
      String mdsppid,
      String firstName,
      String lastName,
      String birthDate,
      Integer age,
      String gender,
      String hometown,
      String provincia,
      String photoURL,
      String profileURL,
      String thumbnailURL,
      Map<String, Object> accountData,
      Map<String, Object> preferences) {
    this.uid = uid;
    this.email = email;
    this.username = username;
    this.city = city;
    this.loginProvider = loginProvider;
    this.isVerified = isVerified;
    this.isActive = isActive;
    this.isLockedOut = isLockedOut;
    this.isRegistered = isRegistered;
    this.isProfilingConsentGranted = isProfilingConsentGranted;
    this.airshipUID = airshipUID;
    this.mdsppid = mdsppid;
    this.firstName = firstName;
    this.lastName = lastName;
    this.birthDate = birthDate;
    this.age = age;
    this.gender = gender;
    this.hometown = hometown;
    this.provincia = provincia;
    this.photoURL = photoURL;
    this.profileURL = profileURL;
    this.thumbnailURL = thumbnailURL;
    this.accountData = accountData;
    this.preferences = preferences;
  }

  @Override
  public String uid() {
    return uid;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public String username() {
    return username;
  }

  @Override
  public String city() {
    return city;
  }

  @Override
  public String loginProvider() {
    return loginProvider;
  }

  @Override
  public boolean isVerified() {
    return isVerified;
  }

  @Override
  public boolean isActive() {
    return isActive;
  }

  @Override
  public boolean isLockedOut() {
    return isLockedOut;
  }

  @Override
  public boolean isRegistered() {
    return isRegistered;
  }

  @Override
  public boolean isProfilingConsentGranted() {
    return isProfilingConsentGranted;
  }

  @Override
  public String airshipUID() {
    return airshipUID;
  }

  @Override
  public String mdsppid() {
    return mdsppid;
  }

  @Override
  public String firstName() {
    return firstName;
  }

  @Override
  public String lastName() {
    return lastName;
  }

  @Override
  public String birthDate() {
    return birthDate;
  }

  @Override
  public Integer age() {
    return age;
  }

  @Override
  public String gender() {
    return gender;
  }

  @Override
  public String hometown() {
    return hometown;
  }

  @Override
  public String provincia() {
    return provincia;
  }

  @Override
  public String photoURL() {
    return photoURL;
  }

  @Override
  public String profileURL() {
    return profileURL;
  }

  @Override
  public String thumbnailURL() {
    return thumbnailURL;
  }

  @Override
  public Map<String, Object> accountData() {
    return accountData;
  }

  @Override
  public Map<String, Object> preferences() {
    return preferences;
  }

  /**
   * Prints every field in declaration order, including email, the names and both maps' contents; a
   * null value appears as the text null.
   */
  @Override
  public String toString() {
    return "RTILabUser{"
        + "uid=" + uid + ", "
        + "email=" + email + ", "
        + "username=" + username + ", "
        + "city=" + city + ", "
        + "loginProvider=" + loginProvider + ", "
        + "isVerified=" + isVerified + ", "
        + "isActive=" + isActive + ", "
        + "isLockedOut=" + isLockedOut + ", "
        + "isRegistered=" + isRegistered + ", "
        + "isProfilingConsentGranted=" + isProfilingConsentGranted + ", "
        + "airshipUID=" + airshipUID + ", "
        + "mdsppid=" + mdsppid + ", "
        + "firstName=" + firstName + ", "
        + "lastName=" + lastName + ", "
        + "birthDate=" + birthDate + ", "
        + "age=" + age + ", "
        + "gender=" + gender + ", "
        + "hometown=" + hometown + ", "
        + "provincia=" + provincia + ", "
        + "photoURL=" + photoURL + ", "
        + "profileURL=" + profileURL + ", "
        + "thumbnailURL=" + thumbnailURL + ", "
        + "accountData=" + accountData + ", "
        + "preferences=" + preferences
        + "}";
  }

  /**
   * Accepts any RTILabUser, not only this class, and reads the other side through its accessors.
   * Another subclass holding the same values is therefore equal to this one.
   */
  @Override
  public boolean equals(Object o) {
    // Identity shortcut that skips comparing all fields when an object is compared with itself.
    if (o == this) {
      return true;
    }
    // Anything that is not an RTILabUser, including null, falls through to false.
    if (o instanceof RTILabUser) {
      RTILabUser that = (RTILabUser) o;
      // uid is compared directly because build() guarantees it is non-null. Each other reference
      // field uses the null-safe form, where two nulls match and a null never matches a value. The
      // maps compare by content through Map.equals.
      return this.uid.equals(that.uid())
          && (this.email == null ? that.email() == null : this.email.equals(that.email()))
          && (this.username == null ? that.username() == null : this.username.equals(that.username()))
          && (this.city == null ? that.city() == null : this.city.equals(that.city()))
          && (this.loginProvider == null ? that.loginProvider() == null : this.loginProvider.equals(that.loginProvider()))
          && this.isVerified == that.isVerified()
          && this.isActive == that.isActive()
          && this.isLockedOut == that.isLockedOut()
          && this.isRegistered == that.isRegistered()
          && this.isProfilingConsentGranted == that.isProfilingConsentGranted()
          && (this.airshipUID == null ? that.airshipUID() == null : this.airshipUID.equals(that.airshipUID()))
          && (this.mdsppid == null ? that.mdsppid() == null : this.mdsppid.equals(that.mdsppid()))
          && (this.firstName == null ? that.firstName() == null : this.firstName.equals(that.firstName()))
          && (this.lastName == null ? that.lastName() == null : this.lastName.equals(that.lastName()))
          && (this.birthDate == null ? that.birthDate() == null : this.birthDate.equals(that.birthDate()))
          && (this.age == null ? that.age() == null : this.age.equals(that.age()))
          && (this.gender == null ? that.gender() == null : this.gender.equals(that.gender()))
          && (this.hometown == null ? that.hometown() == null : this.hometown.equals(that.hometown()))
          && (this.provincia == null ? that.provincia() == null : this.provincia.equals(that.provincia()))
          && (this.photoURL == null ? that.photoURL() == null : this.photoURL.equals(that.photoURL()))
          && (this.profileURL == null ? that.profileURL() == null : this.profileURL.equals(that.profileURL()))
          && (this.thumbnailURL == null ? that.thumbnailURL() == null : this.thumbnailURL.equals(that.thumbnailURL()))
          && (this.accountData == null ? that.accountData() == null : this.accountData.equals(that.accountData()))
          && (this.preferences == null ? that.preferences() == null : this.preferences.equals(that.preferences()));
    }
    return false;
  }

  /**
   * Folds the fields in the same order as equals. For each field the running value is multiplied
   * by 1000003 and then XORed with that field's hash, so equal objects give equal hashes; int
   * overflow wraps silently. Example: the first step turns 1 into 1000003 and XORs in
   * uid.hashCode().
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.uid.hashCode();
    h$ *= 1000003;
    // A null field contributes 0 instead of throwing.
    h$ ^= (email == null) ? 0 : this.email.hashCode();
    h$ *= 1000003;
    h$ ^= (username == null) ? 0 : this.username.hashCode();
    h$ *= 1000003;
    h$ ^= (city == null) ? 0 : this.city.hashCode();
    h$ *= 1000003;
    h$ ^= (loginProvider == null) ? 0 : this.loginProvider.hashCode();
    h$ *= 1000003;
    // A flag contributes 1231 when true and 1237 when false, the same values Boolean.hashCode
    // uses.
    h$ ^= this.isVerified ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.isActive ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.isLockedOut ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.isRegistered ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.isProfilingConsentGranted ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (airshipUID == null) ? 0 : this.airshipUID.hashCode();
    h$ *= 1000003;
    h$ ^= (mdsppid == null) ? 0 : this.mdsppid.hashCode();
    h$ *= 1000003;
    h$ ^= (firstName == null) ? 0 : this.firstName.hashCode();
    h$ *= 1000003;
    h$ ^= (lastName == null) ? 0 : this.lastName.hashCode();
    h$ *= 1000003;
    h$ ^= (birthDate == null) ? 0 : this.birthDate.hashCode();
    h$ *= 1000003;
    h$ ^= (age == null) ? 0 : this.age.hashCode();
    h$ *= 1000003;
    h$ ^= (gender == null) ? 0 : this.gender.hashCode();
    h$ *= 1000003;
    h$ ^= (hometown == null) ? 0 : this.hometown.hashCode();
    h$ *= 1000003;
    h$ ^= (provincia == null) ? 0 : this.provincia.hashCode();
    h$ *= 1000003;
    h$ ^= (photoURL == null) ? 0 : this.photoURL.hashCode();
    h$ *= 1000003;
    h$ ^= (profileURL == null) ? 0 : this.profileURL.hashCode();
    h$ *= 1000003;
    h$ ^= (thumbnailURL == null) ? 0 : this.thumbnailURL.hashCode();
    h$ *= 1000003;
    h$ ^= (accountData == null) ? 0 : this.accountData.hashCode();
    h$ *= 1000003;
    h$ ^= (preferences == null) ? 0 : this.preferences.hashCode();
    return h$;
  }

  /**
   * Each setter overwrites one public field and returns this for chaining, with no check until
   * build(). Calling a setter twice keeps the last value.
   */
  public static final class RTILabUserBuilderImpl extends RTILabUserBuilder {

    public String uid;

    public String email;

    public String username;

    public String city;

    public String loginProvider;

    /**
     * Boxed so that null can stand for a flag that was never set; RTILabUser.builder() replaces
     * these nulls with FALSE right after construction.
     */
    public Boolean isVerified;

    public Boolean isActive;

    public Boolean isLockedOut;

    public Boolean isRegistered;

    public Boolean isProfilingConsentGranted;

    public String airshipUID;

    public String mdsppid;

    public String firstName;

    public String lastName;

    public String birthDate;

    public Integer age;

    public String gender;

    public String hometown;

    public String provincia;

    /**
     * accountData is filled by data() and preferences by preferences(); neither map is checked for
     * null.
     */
    public Map<String, Object> accountData;

    public Map<String, Object> preferences;

    @Override
    public RTILabUserBuilder uid(String uid) {
      this.uid = uid;
      return this;
    }

    @Override
    public RTILabUserBuilder cityOfResidence(String cityOfResidence) {
      this.city = cityOfResidence;
      return this;
    }

    @Override
    public RTILabUserBuilder cityOfBirth(String cityOfBirth) {
      this.hometown = cityOfBirth;
      return this;
    }

    @Override
    public RTILabUserBuilder email(String email) {
      this.email = email;
      return this;
    }

    @Override
    public RTILabUserBuilder username(String username) {
      this.username = username;
      return this;
    }

    @Override
    public RTILabUserBuilder loginProvider(String loginProvider) {
      this.loginProvider = loginProvider;
      return this;
    }

    /**
     * Stores the Boolean as given. Passing null clears the preset default, and build() then
     * reports isVerified as missing.
     */
    @Override
    public RTILabUserBuilder verified(Boolean verified) {
      this.isVerified = verified;
      return this;
    }

    @Override
    public RTILabUserBuilder active(Boolean active) {
      this.isActive = active;
      return this;
    }

    @Override
    public RTILabUserBuilder reliable(Boolean reliable) {
      this.isLockedOut = reliable;
      return this;
    }

    @Override
    public RTILabUserBuilder registered(Boolean registered) {
      this.isRegistered = registered;
      return this;
    }

    @Override
    public RTILabUserBuilder firstName(String firstName) {
      this.firstName = firstName;
      return this;
    }

    @Override
    public RTILabUserBuilder lastName(String lastName) {
      this.lastName = lastName;
      return this;
    }

    @Override
    public RTILabUserBuilder birthday(String birthday) {
      this.birthDate = birthday;
      return this;
    }

    @Override
    public RTILabUserBuilder age(Integer age) {
      this.age = age;
      return this;
    }

    @Override
    public RTILabUserBuilder gender(String gender) {
      this.gender = gender;
      return this;
    }

    @Override
    public RTILabUserBuilder province(String province) {
      this.provincia = province;
      return this;
    }

    @Override
    public RTILabUserBuilder preferences(Map<String, Object> preferences) {
      this.preferences = preferences;
      return this;
    }

    @Override
    public RTILabUserBuilder profilingGranted(Boolean profilingGranted) {
      this.isProfilingConsentGranted = profilingGranted;
      return this;
    }

    @Override
    public RTILabUserBuilder data(Map<String, Object> data) {
      this.accountData = data;
      return this;
    }

    @Override
    public RTILabUserBuilder airshipUid(String airshipUid) {
      this.airshipUID = airshipUid;
      return this;
    }

    @Override
    public RTILabUserBuilder mdsppid(String mdsppid) {
      this.mdsppid = mdsppid;
      return this;
    }

    /**
     * Collects the name of every missing required property before failing, so one exception lists
     * them all. Example: with uid unset and active(null) called, the message is "Missing required
     * properties: uid isActive".
     */
    public final RTILabUser build() {
      // Each missing name is appended with a leading space, which separates it from the colon and
      // from the previous name.
      String missing = "";
      if (this.uid == null) {
        missing += " uid";
      }
      if (this.isVerified == null) {
        missing += " isVerified";
      }
      if (this.isActive == null) {
        missing += " isActive";
      }
      if (this.isLockedOut == null) {
        missing += " isLockedOut";
      }
      if (this.isRegistered == null) {
        missing += " isRegistered";
      }
      if (this.isProfilingConsentGranted == null) {
        missing += " isProfilingConsentGranted";
      }
      // Only uid and the five flags are checked; every other field, including email and username,
      // may be null.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // photoURL, profileURL and thumbnailURL are not set through the builder
      return new AutoValue_RTILabUser(
          this.uid,
          this.email,
          this.username,
          this.city,
          this.loginProvider,
          this.isVerified,
          this.isActive,
          this.isLockedOut,
          this.isRegistered,
          this.isProfilingConsentGranted,
          this.airshipUID,
          this.mdsppid,
          this.firstName,
          this.lastName,
          this.birthDate,
          this.age,
          this.gender,
          this.hometown,
          this.provincia,
          null,
          null,
          null,
          this.accountData,
          this.preferences);
    }
  }

}
