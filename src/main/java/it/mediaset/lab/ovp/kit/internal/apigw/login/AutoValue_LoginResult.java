/*
 * Immutable holder for a login outcome: a session id, three token strings, the AccountApigw
 * account and a long duration. None of the fields is checked for null. equals and hashCode compare
 * all six, and account goes through its own equals, so the nested account data must match as well.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;


final class AutoValue_LoginResult extends LoginResult {

  private final String sid;

  private final String beToken;

  private final String caToken;

  private final AccountApigw account;

  private final long duration;

  private final String adminBeToken;

  public AutoValue_LoginResult(
      String sid,
      String beToken,
      String caToken,
      AccountApigw account,
      long duration,
      String adminBeToken) {
    this.sid = sid;
    this.beToken = beToken;
    this.caToken = caToken;
    this.account = account;
    this.duration = duration;
    this.adminBeToken = adminBeToken;
  }

  @Override
  public String sid() {
    return sid;
  }

  @Override
  public String beToken() {
    return beToken;
  }

  @Override
  public String caToken() {
    return caToken;
  }

  @Override
  public AccountApigw account() {
    return account;
  }

  @Override
  public long duration() {
    return duration;
  }

  @Override
  public String adminBeToken() {
    return adminBeToken;
  }

  @Override
  public String toString() {
    // Builds the text in field order; StringBuilder appends a null field as the word null.
    return new StringBuilder("LoginResult{")
        .append("sid=").append(sid).append(", ")
        .append("beToken=").append(beToken).append(", ")
        .append("caToken=").append(caToken).append(", ")
        .append("account=").append(account).append(", ")
        .append("duration=").append(duration).append(", ")
        .append("adminBeToken=").append(adminBeToken).append("}").toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoginResult) {
      LoginResult that = (LoginResult) o;
      // duration is compared with == as a primitive long; the strings and account use the
      // null-safe equals pattern.
      return (this.sid == null ? that.sid() == null : this.sid.equals(that.sid()))
           && (this.beToken == null ? that.beToken() == null : this.beToken.equals(that.beToken()))
           && (this.caToken == null ? that.caToken() == null : this.caToken.equals(that.caToken()))
           && (this.account == null ? that.account() == null : this.account.equals(that.account()))
           && (this.duration == that.duration())
           && (this.adminBeToken == null ? that.adminBeToken() == null : this.adminBeToken.equals(that.adminBeToken()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (sid == null) ? 0 : sid.hashCode();
    h$ *= 1000003;
    h$ ^= (beToken == null) ? 0 : beToken.hashCode();
    h$ *= 1000003;
    h$ ^= (caToken == null) ? 0 : caToken.hashCode();
    h$ *= 1000003;
    h$ ^= (account == null) ? 0 : account.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit duration into an int by XORing its high and low halves, as Long.hashCode
    // does. For duration 3600 the high half is 0, so this term is 3600.
    h$ ^= (int) ((duration >>> 32) ^ duration);
    h$ *= 1000003;
    h$ ^= (adminBeToken == null) ? 0 : adminBeToken.hashCode();
    return h$;
  }

}
