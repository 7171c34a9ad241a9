/*
 * Immutable bundle of a user, a signature, an account-info TTL, an id token and a last-refresh
 * time. The constructor is private, so instances come only from the nested Builder. That Builder
 * requires only the TTL, so every other field may be null. Equality, hashing and the text form
 * cover all five fields, and each null field matches only null.
 */
package it.mediaset.lab.login.kit.model;

import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.UserSignature;

final class AutoValue_RTILabUserWithInfo extends RTILabUserWithInfo {

  private final RTILabUser user;

  private final UserSignature signature;

  private final long accountInfoTtl;

  private final RTILabIdToken idToken;

  /**
   * This is boxed, unlike accountInfoTtl, so "no refresh time" is kept as null rather than as a
   * number.
   */
  private final Long lastRefreshTimeUserSession;

  private AutoValue_RTILabUserWithInfo(
      RTILabUser user,
      UserSignature signature,
      long accountInfoTtl,
      RTILabIdToken idToken,
      Long lastRefreshTimeUserSession) {
    this.user = user;
    this.signature = signature;
    this.accountInfoTtl = accountInfoTtl;
    this.idToken = idToken;
    this.lastRefreshTimeUserSession = lastRefreshTimeUserSession;
  }

  @Override
  public long accountInfoTtl() {
    return accountInfoTtl;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RTILabUserWithInfo) {
      RTILabUserWithInfo that = (RTILabUserWithInfo) o;
      // Each reference field is compared null-safely through the other object's accessors, and the
      // primitive TTL is compared with ==.
      return (this.user == null ? that.user() == null : this.user.equals(that.user()))
           && (this.signature == null ? that.signature() == null : this.signature.equals(that.signature()))
           && (this.accountInfoTtl == that.accountInfoTtl())
           && (this.idToken == null ? that.idToken() == null : this.idToken.equals(that.idToken()))
           && (this.lastRefreshTimeUserSession == null ? that.lastRefreshTimeUserSession() == null : this.lastRefreshTimeUserSession.equals(that.lastRefreshTimeUserSession()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (user == null) ? 0 : this.user.hashCode();
    h$ *= 1000003;
    h$ ^= (signature == null) ? 0 : this.signature.hashCode();
    h$ *= 1000003;
    // The 64-bit TTL is folded into an int by XOR-ing its high and low halves before it is mixed
    // in.
    h$ ^= (int) ((accountInfoTtl >>> 32) ^ accountInfoTtl);
    h$ *= 1000003;
    h$ ^= (idToken == null) ? 0 : this.idToken.hashCode();
    h$ *= 1000003;
    h$ ^= (lastRefreshTimeUserSession == null) ? 0 : this.lastRefreshTimeUserSession.hashCode();
    return h$;
  }

  @Override
  public RTILabIdToken idToken() {
    return idToken;
  }

  @Override
  public Long lastRefreshTimeUserSession() {
    return lastRefreshTimeUserSession;
  }

  @Override
  public UserSignature signature() {
    return signature;
  }

  @Override
  public String toString() {
    return "RTILabUserWithInfo{"
         + "user=" + user + ", "
         + "signature=" + signature + ", "
         + "accountInfoTtl=" + accountInfoTtl + ", "
         + "idToken=" + idToken + ", "
         + "lastRefreshTimeUserSession=" + lastRefreshTimeUserSession
        + "}";
  }

  @Override
  public RTILabUser user() {
    return user;
  }

  public static final class Builder extends RTILabUserWithInfo.Builder {
    private RTILabUser user;
    private UserSignature signature;
    /**
     * The TTL is boxed so build can tell that it was never set. Left as a primitive long, it would
     * silently default to 0.
     */
    private Long accountInfoTtl;
    private RTILabIdToken idToken;
    private Long lastRefreshTimeUserSession;
    public Builder() {
    }
    @Override
    public RTILabUserWithInfo.Builder accountInfoTtl(long accountInfoTtl) {
      this.accountInfoTtl = accountInfoTtl;
      return this;
    }
    @Override
    public RTILabUserWithInfo build() {
      String missing = "";
      // accountInfoTtl is the only property checked. For example, a builder with only the user set
      // fails with "Missing required properties: accountInfoTtl".
      if (accountInfoTtl == null) {
        missing += " accountInfoTtl";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // accountInfoTtl is unboxed here, which the check above has made safe. The other fields are
      // passed through even if null.
      return new AutoValue_RTILabUserWithInfo(
          user,
          signature,
          accountInfoTtl,
          idToken,
          lastRefreshTimeUserSession);
    }
    @Override
    public RTILabUserWithInfo.Builder idToken(RTILabIdToken idToken) {
      this.idToken = idToken;
      return this;
    }
    @Override
    public RTILabUserWithInfo.Builder lastRefreshTimeUserSession(Long lastRefreshTimeUserSession) {
      this.lastRefreshTimeUserSession = lastRefreshTimeUserSession;
      return this;
    }
    @Override
    public RTILabUserWithInfo.Builder signature(UserSignature signature) {
      this.signature = signature;
      return this;
    }
    @Override
    public RTILabUserWithInfo.Builder user(RTILabUser user) {
      this.user = user;
      return this;
    }
  }

}
