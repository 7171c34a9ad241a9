/*
 * Immutable group of six strings, each returned by its own accessor, with equality, hashing and
 * text built from all six. Equality accepts any EventData and compares the fields in declaration
 * order. The constructor is private, and the nested builder, a subclass of Builder, declares no
 * members of its own.
 */
package it.mediaset.lab.login.kit;

final class AutoValue_EventData extends EventData {

  private final String tvodGuid;
  private final String channelRight;
  private final String iapProductIDs;
  private final String referenceId;
  private final String referenceType;
  private final String referenceUrl;

  private AutoValue_EventData(
      String tvodGuid,
      String channelRight,
      String iapProductIDs,
      String referenceId,
      String referenceType,
      String referenceUrl) {
    this.tvodGuid = tvodGuid;
    this.channelRight = channelRight;
    this.iapProductIDs = iapProductIDs;
    this.referenceId = referenceId;
    this.referenceType = referenceType;
    this.referenceUrl = referenceUrl;
  }

  @Override
  public String tvodGuid() {
    return tvodGuid;
  }

  @Override
  public String channelRight() {
    return channelRight;
  }

  @Override
  public String iapProductIDs() {
    return iapProductIDs;
  }

  @Override
  public String referenceId() {
    return referenceId;
  }

  @Override
  public String referenceType() {
    return referenceType;
  }

  @Override
  public String referenceUrl() {
    return referenceUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventData) {
      EventData that = (EventData) o;
      // Each field of this object is dereferenced without a null check, so a null here throws
      // NullPointerException, while a null from the other side only makes String.equals return
      // false; comparison stops at the first mismatch.
      return this.tvodGuid.equals(that.tvodGuid())
          && this.channelRight.equals(that.channelRight())
          && this.iapProductIDs.equals(that.iapProductIDs())
          && this.referenceId.equals(that.referenceId())
          && this.referenceType.equals(that.referenceType())
          && this.referenceUrl.equals(that.referenceUrl());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each of the six fields in order multiplies by 1000003 and XORs in the
    // field's hash, letting int overflow wrap; a null field throws NullPointerException here.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= tvodGuid.hashCode();
    h$ *= 1000003;
    h$ ^= channelRight.hashCode();
    h$ *= 1000003;
    h$ ^= iapProductIDs.hashCode();
    h$ *= 1000003;
    h$ ^= referenceId.hashCode();
    h$ *= 1000003;
    h$ ^= referenceType.hashCode();
    h$ *= 1000003;
    h$ ^= referenceUrl.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "EventData{"
        + "tvodGuid=" + tvodGuid + ", "
        + "channelRight=" + channelRight + ", "
        + "iapProductIDs=" + iapProductIDs + ", "
        + "referenceId=" + referenceId + ", "
        + "referenceType=" + referenceType + ", "
        + "referenceUrl=" + referenceUrl
        + "}";
  }

  public static final class AutoValueEventDataBuilder extends Builder {
  }

}
