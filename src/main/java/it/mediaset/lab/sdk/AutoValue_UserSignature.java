/*
 * Immutable signature value for a user: a required user uid and signature string plus an optional
 * timestamp string. Equality and hashing cover all three.
 */
package it.mediaset.lab.sdk;

import androidx.annotation.Nullable;

final class AutoValue_UserSignature extends UserSignature {

  private final String userUid;
  private final String signature;
  private final String signatureTimestamp;

  AutoValue_UserSignature(
      String userUid,
      String signature,
      @Nullable String signatureTimestamp) {
    // The required arguments are checked in order, so when both are null the exception names
    // userUid only.
    if (userUid == null) {
      throw new NullPointerException("Null userUid");
    }
    this.userUid = userUid;
    if (signature == null) {
      throw new NullPointerException("Null signature");
    }
    this.signature = signature;
    // The timestamp is stored as a plain string, with no parsing or format check here.
    this.signatureTimestamp = signatureTimestamp;
  }

  @Override
  public String userUid() {
    return userUid;
  }

  @Override
  public String signature() {
    return signature;
  }

  @Nullable
  @Override
  public String signatureTimestamp() {
    return signatureTimestamp;
  }

  @Override
  public String toString() {
    return "UserSignature{"
        + "userUid=" + userUid + ", "
        + "signature=" + signature + ", "
        + "signatureTimestamp=" + signatureTimestamp
        + "}";
  }

  @Override
  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserSignature) {
      UserSignature that = (UserSignature) o;
      // userUid and signature are compared directly because the constructor rejects null for both.
      return (this.userUid.equals(that.userUid()))
           && (this.signature.equals(that.signature()))
           && (this.signatureTimestamp == null ? that.signatureTimestamp() == null : this.signatureTimestamp.equals(that.signatureTimestamp()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= userUid.hashCode();
    h$ *= 1000003;
    h$ ^= signature.hashCode();
    h$ *= 1000003;
    h$ ^= (signatureTimestamp == null) ? 0 : signatureTimestamp.hashCode();
    return h$;
  }

}
