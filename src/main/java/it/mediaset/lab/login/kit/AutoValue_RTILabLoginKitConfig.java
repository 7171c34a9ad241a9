/*
 * Immutable configuration for the login kit: API key and domain, segmentation settings, expiry and
 * session timings, debug and single-sign-on flags, and a set of screen objects. Instances come
 * from the nested builder, whose build() rejects a null in seven properties (apiKey, apiDomain,
 * login, emailVerified, completeRegistration, editProfile, verifyEmail) and then calls the private
 * constructor. Those seven are exactly the fields that equals and hashCode dereference directly;
 * every other field is compared and hashed null-safely. notifyLoginEndpoint has no builder field.
 */
package it.mediaset.lab.login.kit;

import app.screen.AlertScreen;
import app.screen.BrowseScreen;
import app.screen.CardScreen;
import app.screen.DetailScreen;
import app.screen.EditScreen;
import app.screen.FormScreen;
import app.screen.GridScreen;
import app.screen.HomeScreen;
import app.screen.JumpScreen;
import app.screen.KeyScreen;

import annotations.ConfigModel;
import annotations.Exported;

@ConfigModel
public final class AutoValue_RTILabLoginKitConfig extends RTILabLoginKitConfig {

  /**
   * Required: build() refuses a null apiKey, and equals and hashCode call methods on it without a
   * null check.
   */
  @Exported
  private final String apiKey;
  /**
   * Boxed Boolean and Long fields stay null when they are not set on the builder; unboxing such a
   * null, for example in an if test, throws NullPointerException.
   */
  private final Boolean segmentationEnabled;
  private final String segmentationUrl;
  /**
   * The type carries no unit, and the builder passes the value through unchanged.
   */
  private final Long segmentationTtl;
  @Exported
  private final String apiDomain;
  private final String cname;
  private final String notifyLoginEndpoint;
  private final Long accountInfoTtlExpiration;
  private final Long verifyLoginTtlExpiration;
  private final Boolean debug;
  private final Boolean ssoEnabled;
  /**
   * This field and the four screens after it are required: build() rejects a null for each, and
   * equals and hashCode dereference them directly.
   */
  @Exported
  private final FormScreen login;
  @Exported
  private final DetailScreen emailVerified;
  @Exported
  private final BrowseScreen completeRegistration;
  @Exported
  private final CardScreen editProfile;
  @Exported
  private final KeyScreen verifyEmail;
  /**
   * These four screens are optional; null is allowed and is equal only to null.
   */
  private final JumpScreen selectPersona;
  private final EditScreen homeUser;
  private final HomeScreen resetPin;
  private final GridScreen purchase;
  /**
   * Optional session timings that stay null when they are not set.
   */
  private final Long sessionRefreshInterval;
  private final Long sessionDuration;
  private final AlertScreen afterLogin;

  /**
   * Private, so instances come only from the builder in this class; arguments are positional and
   * several neighbours share a type, such as the two expiry Longs and the two session Longs, so
   * swapping them still compiles.
   */
  private AutoValue_RTILabLoginKitConfig(
      String apiKey,
      Boolean segmentationEnabled,
      String segmentationUrl,
      Long segmentationTtl,
      String apiDomain,
      String cname,
      String notifyLoginEndpoint,
      Long accountInfoTtlExpiration,
      Long verifyLoginTtlExpiration,
      Boolean debug,
      Boolean ssoEnabled,
      FormScreen login,
      DetailScreen emailVerified,
      BrowseScreen completeRegistration,
      CardScreen editProfile,
      KeyScreen verifyEmail,
      JumpScreen selectPersona,
      EditScreen homeUser,
      HomeScreen resetPin,
      GridScreen purchase,
      Long sessionRefreshInterval,
      Long sessionDuration,
      AlertScreen afterLogin) {
    this.apiKey = apiKey;
    this.segmentationEnabled = segmentationEnabled;
    this.segmentationUrl = segmentationUrl;
    this.segmentationTtl = segmentationTtl;
    this.apiDomain = apiDomain;
    this.cname = cname;
    this.notifyLoginEndpoint = notifyLoginEndpoint;
    this.accountInfoTtlExpiration = accountInfoTtlExpiration;
    this.verifyLoginTtlExpiration = verifyLoginTtlExpiration;
    this.debug = debug;
    this.ssoEnabled = ssoEnabled;
    this.login = login;
    this.emailVerified = emailVerified;
    this.completeRegistration = completeRegistration;
    this.editProfile = editProfile;
    this.verifyEmail = verifyEmail;
    this.selectPersona = selectPersona;
    this.homeUser = homeUser;
    this.resetPin = resetPin;
    this.purchase = purchase;
    this.sessionRefreshInterval = sessionRefreshInterval;
    this.sessionDuration = sessionDuration;
    this.afterLogin = afterLogin;
  }

  @Exported
  @Override
  public String apiKey() {
    return apiKey;
  }

  /**
   * Optional accessors such as this one return null when the builder left the value unset; no
   * default is filled in.
   */
  @Override
  public Boolean segmentationEnabled() {
    return segmentationEnabled;
  }

  @Override
  public String segmentationUrl() {
    return segmentationUrl;
  }

  @Override
  public Long segmentationTtl() {
    return segmentationTtl;
  }

  @Exported
  @Override
  public String apiDomain() {
    return apiDomain;
  }

  @Override
  public String cname() {
    return cname;
  }

  @Override
  public String notifyLoginEndpoint() {
    return notifyLoginEndpoint;
  }

  @Override
  public Long accountInfoTtlExpiration() {
    return accountInfoTtlExpiration;
  }

  @Override
  public Long verifyLoginTtlExpiration() {
    return verifyLoginTtlExpiration;
  }

  @Override
  public Boolean debug() {
    return debug;
  }

  @Override
  public Boolean ssoEnabled() {
    return ssoEnabled;
  }

  @Exported
  @Override
  public FormScreen login() {
    return login;
  }

  @Exported
  @Override
  public DetailScreen emailVerified() {
    return emailVerified;
  }

  @Exported
  @Override
  public BrowseScreen completeRegistration() {
    return completeRegistration;
  }

  @Exported
  @Override
  public CardScreen editProfile() {
    return editProfile;
  }

  @Exported
  @Override
  public KeyScreen verifyEmail() {
    return verifyEmail;
  }

  @Override
  public JumpScreen selectPersona() {
    return selectPersona;
  }

  @Override
  public EditScreen homeUser() {
    return homeUser;
  }

  @Override
  public HomeScreen resetPin() {
    return resetPin;
  }

  @Override
  public GridScreen purchase() {
    return purchase;
  }

  @Override
  public Long sessionRefreshInterval() {
    return sessionRefreshInterval;
  }

  @Override
  public Long sessionDuration() {
    return sessionDuration;
  }

  @Override
  public AlertScreen afterLogin() {
    return afterLogin;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any RTILabLoginKitConfig qualifies, not only this class, so the other object is read through
    // its accessors.
    if (o instanceof RTILabLoginKitConfig) {
      RTILabLoginKitConfig that = (RTILabLoginKitConfig) o;
      // The seven required fields use direct equals, which is only safe because build() keeps them
      // non-null on this side; for the String ones, a null from the other side just yields false.
      // The other sixteen fields use a null-safe test in which two nulls count as equal.
      return this.apiKey.equals(that.apiKey())
          && (this.segmentationEnabled == null ? that.segmentationEnabled() == null : this.segmentationEnabled.equals(that.segmentationEnabled()))
          && (this.segmentationUrl == null ? that.segmentationUrl() == null : this.segmentationUrl.equals(that.segmentationUrl()))
          && (this.segmentationTtl == null ? that.segmentationTtl() == null : this.segmentationTtl.equals(that.segmentationTtl()))
          && this.apiDomain.equals(that.apiDomain())
          && (this.cname == null ? that.cname() == null : this.cname.equals(that.cname()))
          && (this.notifyLoginEndpoint == null ? that.notifyLoginEndpoint() == null : this.notifyLoginEndpoint.equals(that.notifyLoginEndpoint()))
          && (this.accountInfoTtlExpiration == null ? that.accountInfoTtlExpiration() == null : this.accountInfoTtlExpiration.equals(that.accountInfoTtlExpiration()))
          && (this.verifyLoginTtlExpiration == null ? that.verifyLoginTtlExpiration() == null : this.verifyLoginTtlExpiration.equals(that.verifyLoginTtlExpiration()))
          && (this.debug == null ? that.debug() == null : this.debug.equals(that.debug()))
          && (this.ssoEnabled == null ? that.ssoEnabled() == null : this.ssoEnabled.equals(that.ssoEnabled()))
          && this.login.equals(that.login())
          && this.emailVerified.equals(that.emailVerified())
          && this.completeRegistration.equals(that.completeRegistration())
          && this.editProfile.equals(that.editProfile())
          && this.verifyEmail.equals(that.verifyEmail())
          && (this.selectPersona == null ? that.selectPersona() == null : this.selectPersona.equals(that.selectPersona()))
          && (this.homeUser == null ? that.homeUser() == null : this.homeUser.equals(that.homeUser()))
          && (this.resetPin == null ? that.resetPin() == null : this.resetPin.equals(that.resetPin()))
          && (this.purchase == null ? that.purchase() == null : this.purchase.equals(that.purchase()))
          && (this.sessionRefreshInterval == null ? that.sessionRefreshInterval() == null : this.sessionRefreshInterval.equals(that.sessionRefreshInterval()))
          && (this.sessionDuration == null ? that.sessionDuration() == null : this.sessionDuration.equals(that.sessionDuration()))
          && (this.afterLogin == null ? that.afterLogin() == null : this.afterLogin.equals(that.afterLogin()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds all 23 fields in declaration order, multiplying by 1000003 and XORing in each hash,
    // with int overflow wrapping. A null optional field adds 0, so a null Long and 0L give the
    // same term (Long.hashCode of 0 is 0), although equals tells them apart.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= apiKey.hashCode();
    h$ *= 1000003;
    // Boolean fields add 1231 for true, 1237 for false and 0 for null.
    h$ ^= (segmentationEnabled == null) ? 0 : segmentationEnabled.hashCode();
    h$ *= 1000003;
    h$ ^= (segmentationUrl == null) ? 0 : segmentationUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (segmentationTtl == null) ? 0 : segmentationTtl.hashCode();
    h$ *= 1000003;
    h$ ^= apiDomain.hashCode();
    h$ *= 1000003;
    h$ ^= (cname == null) ? 0 : cname.hashCode();
    h$ *= 1000003;
    h$ ^= (notifyLoginEndpoint == null) ? 0 : notifyLoginEndpoint.hashCode();
    h$ *= 1000003;
    h$ ^= (accountInfoTtlExpiration == null) ? 0 : accountInfoTtlExpiration.hashCode();
    h$ *= 1000003;
    h$ ^= (verifyLoginTtlExpiration == null) ? 0 : verifyLoginTtlExpiration.hashCode();
    h$ *= 1000003;
    h$ ^= (debug == null) ? 0 : debug.hashCode();
    h$ *= 1000003;
    h$ ^= (ssoEnabled == null) ? 0 : ssoEnabled.hashCode();
    h$ *= 1000003;
    h$ ^= login.hashCode();
    h$ *= 1000003;
    h$ ^= emailVerified.hashCode();
    h$ *= 1000003;
    h$ ^= completeRegistration.hashCode();
    h$ *= 1000003;
    h$ ^= editProfile.hashCode();
    h$ *= 1000003;
    h$ ^= verifyEmail.hashCode();
    h$ *= 1000003;
    h$ ^= (selectPersona == null) ? 0 : selectPersona.hashCode();
    h$ *= 1000003;
    h$ ^= (homeUser == null) ? 0 : homeUser.hashCode();
    h$ *= 1000003;
    h$ ^= (resetPin == null) ? 0 : resetPin.hashCode();
    h$ *= 1000003;
    h$ ^= (purchase == null) ? 0 : purchase.hashCode();
    h$ *= 1000003;
    h$ ^= (sessionRefreshInterval == null) ? 0 : sessionRefreshInterval.hashCode();
    h$ *= 1000003;
    h$ ^= (sessionDuration == null) ? 0 : sessionDuration.hashCode();
    h$ *= 1000003;
    h$ ^= (afterLogin == null) ? 0 : afterLogin.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Lists every field in declaration order, and unset fields print as null.
    return "RTILabLoginKitConfig{"
        + "apiKey=" + apiKey + ", "
        + "segmentationEnabled=" + segmentationEnabled + ", "
        + "segmentationUrl=" + segmentationUrl + ", "
        + "segmentationTtl=" + segmentationTtl + ", "
        + "apiDomain=" + apiDomain + ", "
        + "cname=" + cname + ", "
        + "notifyLoginEndpoint=" + notifyLoginEndpoint + ", "
        + "accountInfoTtlExpiration=" + accountInfoTtlExpiration + ", "
        + "verifyLoginTtlExpiration=" + verifyLoginTtlExpiration + ", "
        + "debug=" + debug + ", "
        + "ssoEnabled=" + ssoEnabled + ", "
        + "login=" + login + ", "
        + "emailVerified=" + emailVerified + ", "
        + "completeRegistration=" + completeRegistration + ", "
        + "editProfile=" + editProfile + ", "
        + "verifyEmail=" + verifyEmail + ", "
        + "selectPersona=" + selectPersona + ", "
        + "homeUser=" + homeUser + ", "
        + "resetPin=" + resetPin + ", "
        + "purchase=" + purchase + ", "
        + "sessionRefreshInterval=" + sessionRefreshInterval + ", "
        + "sessionDuration=" + sessionDuration + ", "
        + "afterLogin=" + afterLogin
        + "}";
  }

  /**
   * Mutable builder whose fields are public and set directly, with no setter methods. build() may
   * be called again after changes, and each call makes a new instance from the values held at that
   * moment; later changes to the builder do not alter instances already built, although screen
   * objects are shared by reference.
   */
  public static final class AutoValueRTILabLoginKitConfigBuilder extends Builder {
    /**
     * Each builder field starts null, and build() tests for that to find missing required values.
     */
    public String apiKey;
    public Boolean segmentationEnabled;
    public String segmentationUrl;
    public Long segmentationTtl;
    public String apiDomain;
    public String cname;
    public Long accountInfoTtlExpiration;
    public Long verifyLoginTtlExpiration;
    public Boolean debug;
    public Boolean ssoEnabled;
    public FormScreen login;
    public DetailScreen emailVerified;
    public BrowseScreen completeRegistration;
    public CardScreen editProfile;
    public KeyScreen verifyEmail;
    public JumpScreen selectPersona;
    public EditScreen homeUser;
    public HomeScreen resetPin;
    public GridScreen purchase;
    public Long sessionRefreshInterval;
    public Long sessionDuration;
    public AlertScreen afterLogin;

    /**
     * Marked final so that subclasses cannot replace the validation; it returns the abstract type
     * RTILabLoginKitConfig.
     */
    @Override
    public final RTILabLoginKitConfig build() {
      // Collects the name of each missing required property, each prefixed by a space, so one
      // exception reports every gap; for example, with apiKey and login null the message reads
      // Missing required properties: apiKey login.
      String missing = "";
      if (this.apiKey == null) {
        missing += " apiKey";
      }
      if (this.apiDomain == null) {
        missing += " apiDomain";
      }
      if (this.login == null) {
        missing += " login";
      }
      if (this.emailVerified == null) {
        missing += " emailVerified";
      }
      if (this.completeRegistration == null) {
        missing += " completeRegistration";
      }
      if (this.editProfile == null) {
        missing += " editProfile";
      }
      if (this.verifyEmail == null) {
        missing += " verifyEmail";
      }
      // Checked before construction, so this builder never produces an instance with a null
      // required field.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder has no notifyLoginEndpoint, so it is always left unset.
      return new AutoValue_RTILabLoginKitConfig(
          this.apiKey,
          this.segmentationEnabled,
          this.segmentationUrl,
          this.segmentationTtl,
          this.apiDomain,
          this.cname,
          null,
          this.accountInfoTtlExpiration,
          this.verifyLoginTtlExpiration,
          this.debug,
          this.ssoEnabled,
          this.login,
          this.emailVerified,
          this.completeRegistration,
          this.editProfile,
          this.verifyEmail,
          this.selectPersona,
          this.homeUser,
          this.resetPin,
          this.purchase,
          this.sessionRefreshInterval,
          this.sessionDuration,
          this.afterLogin);
    }

  }

}
