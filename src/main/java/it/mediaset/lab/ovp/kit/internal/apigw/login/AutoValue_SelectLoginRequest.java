/*
 * Immutable pair of a caToken and an id, both required and both null-checked in the constructor,
 * with value-based equals and hashCode.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;


final class AutoValue_SelectLoginRequest extends SelectLoginRequest {

  private final String caToken;

  private final String id;

  public AutoValue_SelectLoginRequest(
      String caToken,
      String id) {
    // caToken is checked before id, so when both are null the message names caToken.
    if (caToken == null) {
      throw new NullPointerException("Null caToken");
    }
    this.caToken = caToken;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
  }

  @Override
  public String caToken() {
    return caToken;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String toString() {
    return new StringBuilder("SelectLoginRequest{")
        .append("caToken=").append(caToken).append(", ")
        .append("id=").append(id).append("}").toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SelectLoginRequest) {
      SelectLoginRequest that = (SelectLoginRequest) o;
      // Both fields are non-null by construction, so equals is called on them directly; the pair
      // matches only when both strings match.
      return (this.caToken.equals(that.caToken()))
           && (this.id.equals(that.id()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= caToken.hashCode();
    h$ *= 1000003;
    h$ ^= id.hashCode();
    return h$;
  }

}
