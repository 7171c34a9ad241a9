/*
 * Immutable value behind AnonymousLoginRequest. Only appName is required; cid and client_id may be
 * null, and equals, hashCode and toString follow that split.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;


final class AutoValue_AnonymousLoginRequest extends AnonymousLoginRequest {

  private final String cid;

  private final String appName;

  private final String client_id;

  public AutoValue_AnonymousLoginRequest(
      String cid,
      String appName,
      String client_id) {
    this.cid = cid;
    // appName is the only field checked, so a null appName fails here with NullPointerException.
    // Because of this check, equals and hashCode can call appName.equals and appName.hashCode
    // without a null test.
    if (appName == null) {
      throw new NullPointerException("Null appName");
    }
    this.appName = appName;
    this.client_id = client_id;
  }

  @Override
  public String cid() {
    return cid;
  }

  @Override
  public String appName() {
    return appName;
  }

  @Override
  public String client_id() {
    return client_id;
  }

  @Override
  public String toString() {
    return new StringBuilder("AnonymousLoginRequest{")
        .append("cid=").append(cid).append(", ")
        .append("appName=").append(appName).append(", ")
        .append("client_id=").append(client_id).append("}").toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AnonymousLoginRequest) {
      AnonymousLoginRequest that = (AnonymousLoginRequest) o;
      // appName is compared directly because the constructor guarantees it is set; cid and
      // client_id use the null-safe form, so null matches only null.
      return (this.cid == null ? that.cid() == null : this.cid.equals(that.cid()))
           && (this.appName.equals(that.appName()))
           && (this.client_id == null ? that.client_id() == null : this.client_id.equals(that.client_id()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (cid == null) ? 0 : cid.hashCode();
    h$ *= 1000003;
    // No null guard is needed here, since a null appName never gets past the constructor.
    h$ ^= appName.hashCode();
    h$ *= 1000003;
    h$ ^= (client_id == null) ? 0 : client_id.hashCode();
    return h$;
  }

}
