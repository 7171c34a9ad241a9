/*
 * Package-private immutable value of clientId, userUID and token data. equals is null-safe for
 * each field and delegates token data to TokenData.equals. hashCode uses the same
 * multiply-by-1000003-and-XOR scheme as AutoValue_TokenData, with null as 0, so equal states hash
 * equally.
 */
package it.mediaset.lab.sdk.internal.auth;

final class AutoValue_TokenState extends TokenState {

  private final String clientId;
  private final String userUID;
  private final TokenData tokenData;

  /**
   * Public, but the class is package-private, so only code in this package can construct states
   * directly.
   */
  public AutoValue_TokenState(
      String clientId,
      String userUID,
      TokenData tokenData) {
    this.clientId = clientId;
    this.userUID = userUID;
    this.tokenData = tokenData;
  }

  @Override
  public String clientId() {
    return clientId;
  }

  @Override
  public String userUID() {
    return userUID;
  }

  @Override
  public TokenData tokenData() {
    return tokenData;
  }

  @Override
  public String toString() {
    return "TokenState{"
        + "clientId=" + clientId + ", "
        + "userUID=" + userUID + ", "
        + "tokenData=" + tokenData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TokenState) {
      TokenState that = (TokenState) o;
      // Any TokenState implementation with equal accessors matches, not only this class.
      return (this.clientId == null ? that.clientId() == null : this.clientId.equals(that.clientId()))
           && (this.userUID == null ? that.userUID() == null : this.userUID.equals(that.userUID()))
           && (this.tokenData == null ? that.tokenData() == null : this.tokenData.equals(that.tokenData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Example: with all three fields null, each round only multiplies, so the result is 1000003
    // cubed wrapped to int.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (clientId == null) ? 0 : clientId.hashCode();
    h$ *= 1000003;
    h$ ^= (userUID == null) ? 0 : userUID.hashCode();
    h$ *= 1000003;
    h$ ^= (tokenData == null) ? 0 : tokenData.hashCode();
    return h$;
  }

}
