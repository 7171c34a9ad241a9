/*
 * Holds one storage entry as an immutable value. The constructor rejects null for the three
 * strings and keeps the two numbers as passed. equals and hashCode rely on those checks to call
 * the string methods directly.
 */
package it.mediaset.lab.sdk.model;

final class AutoValue_StorageInfo extends StorageInfo {

  private final int expirationAfterFirstUse;

  private final String expirationAfterFirstUseUnits;

  private final long expirationDate;

  private final String releaseID;

  private final String controlCode;

  /**
   * Public, but the class itself is package-private, so only code in this package can create one.
   * Parameters are checked in order, and the first null string throws a NullPointerException that
   * names it; no object is returned in that case.
   */
  public AutoValue_StorageInfo(
      int expirationAfterFirstUse,
      String expirationAfterFirstUseUnits,
      long expirationDate,
      String releaseID,
      String controlCode) {
    this.expirationAfterFirstUse = expirationAfterFirstUse;
    if (expirationAfterFirstUseUnits == null) {
      throw new NullPointerException("Null expirationAfterFirstUseUnits");
    }
    this.expirationAfterFirstUseUnits = expirationAfterFirstUseUnits;
    this.expirationDate = expirationDate;
    if (releaseID == null) {
      throw new NullPointerException("Null releaseID");
    }
    this.releaseID = releaseID;
    if (controlCode == null) {
      throw new NullPointerException("Null controlCode");
    }
    this.controlCode = controlCode;
  }

  @Override
  public int expirationAfterFirstUse() {
    return expirationAfterFirstUse;
  }

  @Override
  public String expirationAfterFirstUseUnits() {
    return expirationAfterFirstUseUnits;
  }

  @Override
  public long expirationDate() {
    return expirationDate;
  }

  @Override
  public String releaseID() {
    return releaseID;
  }

  @Override
  public String controlCode() {
    return controlCode;
  }

  @Override
  public String toString() {
    return "StorageInfo{"
        + "expirationAfterFirstUse=" + expirationAfterFirstUse + ", "
        + "expirationAfterFirstUseUnits=" + expirationAfterFirstUseUnits + ", "
        + "expirationDate=" + expirationDate + ", "
        + "releaseID=" + releaseID + ", "
        + "controlCode=" + controlCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any StorageInfo implementation; it compares the numbers with == and the strings by
    // content.
    if (o instanceof StorageInfo) {
      StorageInfo that = (StorageInfo) o;
      return this.expirationAfterFirstUse == that.expirationAfterFirstUse()
          && this.expirationAfterFirstUseUnits.equals(that.expirationAfterFirstUseUnits())
          && this.expirationDate == that.expirationDate()
          && this.releaseID.equals(that.releaseID())
          && this.controlCode.equals(that.controlCode());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // The int is XORed in unchanged, since an int's hash is its own value.
    h$ ^= this.expirationAfterFirstUse;
    h$ *= 1000003;
    h$ ^= this.expirationAfterFirstUseUnits.hashCode();
    h$ *= 1000003;
    // Folds the long into an int by XORing its high and low 32 bits, as Long.hashCode does.
    // Example: 0x100000002 gives 1 ^ 0x100000002 = 0x100000003, whose low int is 3.
    h$ ^= (int) ((this.expirationDate >>> 32) ^ this.expirationDate);
    h$ *= 1000003;
    h$ ^= this.releaseID.hashCode();
    h$ *= 1000003;
    h$ ^= this.controlCode.hashCode();
    return h$;
  }

}
