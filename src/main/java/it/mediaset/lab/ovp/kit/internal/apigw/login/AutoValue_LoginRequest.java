/*
 * Immutable value behind LoginRequest with six string fields. gt, client_id and appName are
 * required, while deviceName, id and include may be null. The constructor checks the three
 * required fields in declaration order and throws NullPointerException naming the first one that
 * is missing. equals, hashCode and toString use the required fields without null guards and the
 * optional ones with them.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;


final class AutoValue_LoginRequest extends LoginRequest {

  private final String gt;

  private final String client_id;

  private final String appName;

  private final String deviceName;

  private final String id;

  private final String include;

  public AutoValue_LoginRequest(
      String gt,
      String client_id,
      String appName,
      String deviceName,
      String id,
      String include) {
    // The checks run in order: if both gt and client_id are null, the message reads "Null gt" and
    // client_id is never examined.
    if (gt == null) {
      throw new NullPointerException("Null gt");
    }
    this.gt = gt;
    if (client_id == null) {
      throw new NullPointerException("Null client_id");
    }
    this.client_id = client_id;
    if (appName == null) {
      throw new NullPointerException("Null appName");
    }
    this.appName = appName;
    this.deviceName = deviceName;
    this.id = id;
    this.include = include;
  }

  @Override
  public String gt() {
    return gt;
  }

  @Override
  public String client_id() {
    return client_id;
  }

  @Override
  public String appName() {
    return appName;
  }

  @Override
  public String deviceName() {
    return deviceName;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String include() {
    return include;
  }

  @Override
  public String toString() {
    return new StringBuilder("LoginRequest{")
        .append("gt=").append(gt).append(", ")
        .append("client_id=").append(client_id).append(", ")
        .append("appName=").append(appName).append(", ")
        .append("deviceName=").append(deviceName).append(", ")
        .append("id=").append(id).append(", ")
        .append("include=").append(include).append("}").toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoginRequest) {
      LoginRequest that = (LoginRequest) o;
      // Matches any LoginRequest by its accessor values. Optional fields are equal only when both
      // are null or both strings match, so a request with id null never equals one with id set.
      return (this.gt.equals(that.gt()))
           && (this.client_id.equals(that.client_id()))
           && (this.appName.equals(that.appName()))
           && (this.deviceName == null ? that.deviceName() == null : this.deviceName.equals(that.deviceName()))
           && (this.id == null ? that.id() == null : this.id.equals(that.id()))
           && (this.include == null ? that.include() == null : this.include.equals(that.include()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order, multiplying by 1000003 before each XOR. Reordering
    // the fields would change every hash value.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= gt.hashCode();
    h$ *= 1000003;
    h$ ^= client_id.hashCode();
    h$ *= 1000003;
    h$ ^= appName.hashCode();
    h$ *= 1000003;
    h$ ^= (deviceName == null) ? 0 : deviceName.hashCode();
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= (include == null) ? 0 : include.hashCode();
    return h$;
  }

}
