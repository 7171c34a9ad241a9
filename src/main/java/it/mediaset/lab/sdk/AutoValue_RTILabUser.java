/*
 * Holds one user profile as an immutable value with five required properties (uid and four status
 * flags) and fifteen optional ones. Values are set through the nested Builder and checked only in
 * build(), which is the sole caller of the private constructor, so every instance has a non-null
 * uid and all four flags set. equals and hashCode cover all twenty properties in the same order.
 * equals compares through accessor methods, so any RTILabUser with equal values matches.
 */
package it.mediaset.lab.sdk;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Final, so no subclass can change the equality rules defined here.
 */
final class AutoValue_RTILabUser extends RTILabUser {

  private final String uid;
  private final String email;
  private final String username;
  private final String city;
  private final String loginProvider;
  /**
   * Primitive booleans here; the Builder holds them boxed so it can tell set from unset.
   */
  private final boolean isVerified;
  private final boolean isActive;
  private final boolean isLockedOut;
  private final boolean isRegistered;
  private final String firstName;
  private final String lastName;
  private final String birthDate;
  /**
   * A boxed Integer, so an unknown age can be null, unlike the four flags.
   */
  private final Integer age;
  private final String gender;
  private final String hometown;
  private final String provincia;
  private final String photoURL;
  private final String profileURL;
  private final String thumbnailURL;
  /**
   * Kept as passed, with no copy made in this class, and compared using the map's own equals.
   */
  private final Map<String, Object> accountData;

  /**
   * Private, so only Builder.build() constructs instances, and only after its required-property
   * check.
   */
  private AutoValue_RTILabUser(
      String uid,
      @Nullable String email,
      @Nullable String username,
      @Nullable String city,
      @Nullable String loginProvider,
      boolean isVerified,
      boolean isActive,
      boolean isLockedOut,
      boolean isRegistered,
      @Nullable String firstName,
      @Nullable String lastName,
      @Nullable String birthDate,
      @Nullable Integer age,
      @Nullable String gender,
      @Nullable String hometown,
      @Nullable String provincia,
      @Nullable String photoURL,
      @Nullable String profileURL,
      @Nullable String thumbnailURL,
      @Nullable Map<String, Object> accountData) {
    // No null check here; build() has already excluded a null uid.
    this.uid = uid;
    this.email = email;
    this.username = username;
    this.city = city;
    this.loginProvider = loginProvider;
    this.isVerified = isVerified;
    this.isActive = isActive;
    this.isLockedOut = isLockedOut;
    this.isRegistered = isRegistered;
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
  }

  @Override
  public String uid() {
    return uid;
  }

  @Nullable
  @Override
  public String email() {
    return email;
  }

  @Nullable
  @Override
  public String username() {
    return username;
  }

  @Nullable
  @Override
  public String city() {
    return city;
  }

  @Nullable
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

  @Nullable
  @Override
  public String firstName() {
    return firstName;
  }

  @Nullable
  @Override
  public String lastName() {
    return lastName;
  }

  @Nullable
  @Override
  public String birthDate() {
    return birthDate;
  }

  @Nullable
  @Override
  public Integer age() {
    return age;
  }

  @Nullable
  @Override
  public String gender() {
    return gender;
  }

  @Nullable
  @Override
  public String hometown() {
    return hometown;
  }

  @Nullable
  @Override
  public String provincia() {
    return provincia;
  }

  @Nullable
  @Override
  public String photoURL() {
    return photoURL;
  }

  @Nullable
  @Override
  public String profileURL() {
    return profileURL;
  }

  @Nullable
  @Override
  public String thumbnailURL() {
    return thumbnailURL;
  }

  @Nullable
  @Override
  public Map<String, Object> accountData() {
    return accountData;
  }

  /**
   * Prints every field, including email and account data; null fields print as the text null.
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
        + "accountData=" + accountData
        + "}";
  }

  /**
   * Accepts any RTILabUser, not only this class, and reads the other side through its accessors.
   * Nullable fields count as equal when both are null or when equals() holds.
   */
  @Override
  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RTILabUser) {
      RTILabUser that = (RTILabUser) o;
      // uid is dereferenced directly because build() guarantees it is non-null on this side.
      return (this.uid.equals(that.uid()))
           && (this.email == null ? that.email() == null : this.email.equals(that.email()))
           && (this.username == null ? that.username() == null : this.username.equals(that.username()))
           && (this.city == null ? that.city() == null : this.city.equals(that.city()))
           && (this.loginProvider == null ? that.loginProvider() == null : this.loginProvider.equals(that.loginProvider()))
           && (this.isVerified == that.isVerified())
           && (this.isActive == that.isActive())
           && (this.isLockedOut == that.isLockedOut())
           && (this.isRegistered == that.isRegistered())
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
           && (this.accountData == null ? that.accountData() == null : this.accountData.equals(that.accountData()));
    }
    return false;
  }

  /**
   * Each step multiplies the running value by 1000003 and XORs in one property, in the same order
   * as equals, so equal users hash alike. A null property contributes 0.
   */
  @Override
  public int hashCode() {
    // Starting at 1 means the first multiply yields 1000003 before any XOR. Later multiplies
    // overflow int and wrap, which does not affect hashing.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uid.hashCode();
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : email.hashCode();
    h$ *= 1000003;
    h$ ^= (username == null) ? 0 : username.hashCode();
    h$ *= 1000003;
    h$ ^= (city == null) ? 0 : city.hashCode();
    h$ *= 1000003;
    h$ ^= (loginProvider == null) ? 0 : loginProvider.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
    h$ ^= isVerified ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isActive ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isLockedOut ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isRegistered ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (firstName == null) ? 0 : firstName.hashCode();
    h$ *= 1000003;
    h$ ^= (lastName == null) ? 0 : lastName.hashCode();
    h$ *= 1000003;
    h$ ^= (birthDate == null) ? 0 : birthDate.hashCode();
    h$ *= 1000003;
    h$ ^= (age == null) ? 0 : age.hashCode();
    h$ *= 1000003;
    h$ ^= (gender == null) ? 0 : gender.hashCode();
    h$ *= 1000003;
    h$ ^= (hometown == null) ? 0 : hometown.hashCode();
    h$ *= 1000003;
    h$ ^= (provincia == null) ? 0 : provincia.hashCode();
    h$ *= 1000003;
    h$ ^= (photoURL == null) ? 0 : photoURL.hashCode();
    h$ *= 1000003;
    h$ ^= (profileURL == null) ? 0 : profileURL.hashCode();
    h$ *= 1000003;
    h$ ^= (thumbnailURL == null) ? 0 : thumbnailURL.hashCode();
    h$ *= 1000003;
    h$ ^= (accountData == null) ? 0 : accountData.hashCode();
    return h$;
  }

  /**
   * Collects values one setter at a time; nothing is validated until build().
   */
  static final class Builder extends RTILabUser.Builder {
    private String uid;
    private String email;
    private String username;
    private String city;
    private String loginProvider;
    /**
     * Boxed so that null marks a flag never set, which build() rejects.
     */
    private Boolean isVerified;
    private Boolean isActive;
    private Boolean isLockedOut;
    private Boolean isRegistered;
    private String firstName;
    private String lastName;
    private String birthDate;
    private Integer age;
    private String gender;
    private String hometown;
    private String provincia;
    private String photoURL;
    private String profileURL;
    private String thumbnailURL;
    private Map<String, Object> accountData;
    /**
     * Starts with every property null, so all five required ones must be set before build().
     */
    Builder() {
    }
    /**
     * Copies every property of an existing user. The four flag accessors return primitives, so the
     * copied flags are never null.
     */
    Builder(RTILabUser source) {
      this.uid = source.uid();
      this.email = source.email();
      this.username = source.username();
      this.city = source.city();
      this.loginProvider = source.loginProvider();
      this.isVerified = source.isVerified();
      this.isActive = source.isActive();
      this.isLockedOut = source.isLockedOut();
      this.isRegistered = source.isRegistered();
      this.firstName = source.firstName();
      this.lastName = source.lastName();
      this.birthDate = source.birthDate();
      this.age = source.age();
      this.gender = source.gender();
      this.hometown = source.hometown();
      this.provincia = source.provincia();
      this.photoURL = source.photoURL();
      this.profileURL = source.profileURL();
      this.thumbnailURL = source.thumbnailURL();
      this.accountData = source.accountData();
    }
    /**
     * Each setter only stores its value and returns this for chaining; a later call for the same
     * property overwrites the earlier value.
     */
    @Override
    public RTILabUser.Builder uid(String uid) {
      this.uid = uid;
      return this;
    }
    @Override
    public RTILabUser.Builder email(@Nullable String email) {
      this.email = email;
      return this;
    }
    @Override
    public RTILabUser.Builder username(@Nullable String username) {
      this.username = username;
      return this;
    }
    @Override
    public RTILabUser.Builder city(@Nullable String city) {
      this.city = city;
      return this;
    }
    @Override
    public RTILabUser.Builder loginProvider(@Nullable String loginProvider) {
      this.loginProvider = loginProvider;
      return this;
    }
    /**
     * Autoboxing stores a non-null Boolean, which is what build() checks.
     */
    @Override
    public RTILabUser.Builder isVerified(boolean isVerified) {
      this.isVerified = isVerified;
      return this;
    }
    @Override
    public RTILabUser.Builder isActive(boolean isActive) {
      this.isActive = isActive;
      return this;
    }
    @Override
    public RTILabUser.Builder isLockedOut(boolean isLockedOut) {
      this.isLockedOut = isLockedOut;
      return this;
    }
    @Override
    public RTILabUser.Builder isRegistered(boolean isRegistered) {
      this.isRegistered = isRegistered;
      return this;
    }
    @Override
    public RTILabUser.Builder firstName(@Nullable String firstName) {
      this.firstName = firstName;
      return this;
    }
    @Override
    public RTILabUser.Builder lastName(@Nullable String lastName) {
      this.lastName = lastName;
      return this;
    }
    @Override
    public RTILabUser.Builder birthDate(@Nullable String birthDate) {
      this.birthDate = birthDate;
      return this;
    }
    /**
     * Accepts null, which leaves the age unknown; build() never requires it.
     */
    @Override
    public RTILabUser.Builder age(@Nullable Integer age) {
      this.age = age;
      return this;
    }
    @Override
    public RTILabUser.Builder gender(@Nullable String gender) {
      this.gender = gender;
      return this;
    }
    @Override
    public RTILabUser.Builder hometown(@Nullable String hometown) {
      this.hometown = hometown;
      return this;
    }
    @Override
    public RTILabUser.Builder provincia(@Nullable String provincia) {
      this.provincia = provincia;
      return this;
    }
    @Override
    public RTILabUser.Builder photoURL(@Nullable String photoURL) {
      this.photoURL = photoURL;
      return this;
    }
    @Override
    public RTILabUser.Builder profileURL(@Nullable String profileURL) {
      this.profileURL = profileURL;
      return this;
    }
    @Override
    public RTILabUser.Builder thumbnailURL(@Nullable String thumbnailURL) {
      this.thumbnailURL = thumbnailURL;
      return this;
    }
    @Override
    public RTILabUser.Builder accountData(@Nullable Map<String, Object> accountData) {
      this.accountData = accountData;
      return this;
    }
    @Override
    public RTILabUser build() {
      // Collects every missing required property before throwing, so a single call reports them
      // all. For example, with uid and isActive unset the message reads "Missing required
      // properties: uid isActive".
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
      // Optional properties are never checked and may stay null.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed flags are unboxed here; the check above ensures none of them is null.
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
          this.firstName,
          this.lastName,
          this.birthDate,
          this.age,
          this.gender,
          this.hometown,
          this.provincia,
          this.photoURL,
          this.profileURL,
          this.thumbnailURL,
          this.accountData);
    }
  }

}
