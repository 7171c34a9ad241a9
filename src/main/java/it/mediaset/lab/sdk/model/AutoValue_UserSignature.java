/*
 * Holds one user signature as an immutable value built through UserSignatureBuilderImpl. build()
 * requires userUid and signature, leaves signatureTimestamp optional, and passes all three to the
 * private constructor. equals and hashCode use the same three fields.
 */
package it.mediaset.lab.sdk.model;

public final class AutoValue_UserSignature extends UserSignature {

  private final String userUid;

  private final String signature;

  private final String signatureTimestamp;

  /**
   * Private and unchecked; build(), its only caller, has already rejected a null userUid or
   * signature.
   */
  private AutoValue_UserSignature(
      String userUid,
      String signature,
      String signatureTimestamp) {
    this.userUid = userUid;
    this.signature = signature;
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
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserSignature) {
      UserSignature that = (UserSignature) o;
      // userUid and signature are compared without a null check because build() guarantees them;
      // only signatureTimestamp uses the null-safe form.
      return this.userUid.equals(that.userUid())
          && this.signature.equals(that.signature())
          && (this.signatureTimestamp == null ? that.signatureTimestamp() == null : this.signatureTimestamp.equals(that.signatureTimestamp()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.userUid.hashCode();
    h$ *= 1000003;
    h$ ^= this.signature.hashCode();
    h$ *= 1000003;
    // A missing timestamp contributes 0.
    h$ ^= (signatureTimestamp == null) ? 0 : this.signatureTimestamp.hashCode();
    return h$;
  }

  public static final class UserSignatureBuilderImpl extends UserSignatureBuilder {

    public String userUid;

    public String signature;

    public String signatureTimestamp;

    @Override
    public UserSignatureBuilder userUid(String userUid) {
      this.userUid = userUid;
      return this;
    }

    @Override
    public UserSignatureBuilder signature(String signature) {
      this.signature = signature;
      return this;
    }

    @Override
    public UserSignatureBuilder signatureTimestamp(String signatureTimestamp) {
      this.signatureTimestamp = signatureTimestamp;
      return this;
    }

    /**
     * Example: a builder with only signatureTimestamp set fails with "Missing required properties:
     * userUid signature".
     */
    public final UserSignature build() {
      String missing = "";
      if (this.userUid == null) {
        missing += " userUid";
      }
      if (this.signature == null) {
        missing += " signature";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_UserSignature(
          this.userUid,
          this.signature,
          this.signatureTimestamp);
    }
  }

}
