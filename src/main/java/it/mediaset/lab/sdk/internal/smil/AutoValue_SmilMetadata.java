/*
 * Immutable bundle of SMIL metadata: optional concurrency details, a title and a starting bitrate.
 * Equality, hash and text form are built from these three values. The constructor accepts null for
 * each of them, so every accessor can return null and callers must check.
 */
package it.mediaset.lab.sdk.internal.smil;

final class AutoValue_SmilMetadata extends SmilMetadata {

  private final SmilConcurrencyInfo concurrencyInfo;

  private final String title;

  private final Long startingBitrate;

  public AutoValue_SmilMetadata(
      SmilConcurrencyInfo concurrencyInfo, String title, Long startingBitrate) {
    this.concurrencyInfo = concurrencyInfo;
    this.title = title;
    this.startingBitrate = startingBitrate;
  }

  @Override
  public SmilConcurrencyInfo concurrencyInfo() {
    return concurrencyInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SmilMetadata) {
      SmilMetadata that = (SmilMetadata) o;
      // Each field goes through a null-aware check, so two instances are equal when they hold null
      // in the same places and equal values elsewhere. For concurrencyInfo, that equality uses its
      // own six-field comparison.
      return ((this.concurrencyInfo == null) ? (that.concurrencyInfo() == null) : this.concurrencyInfo.equals(that.concurrencyInfo()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.startingBitrate == null) ? (that.startingBitrate() == null) : this.startingBitrate.equals(that.startingBitrate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null field adds 0 after the multiply, so all instances whose fields are all null share one
    // hash value.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (concurrencyInfo == null) ? 0 : this.concurrencyInfo.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : this.title.hashCode();
    h$ *= 1000003;
    h$ ^= (startingBitrate == null) ? 0 : this.startingBitrate.hashCode();
    return h$;
  }

  @Override
  public Long startingBitrate() {
    return startingBitrate;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String toString() {
    return "SmilMetadata{"
        + "concurrencyInfo=" + concurrencyInfo + ", "
        + "title=" + title + ", "
        + "startingBitrate=" + startingBitrate
        + "}";
  }

}
