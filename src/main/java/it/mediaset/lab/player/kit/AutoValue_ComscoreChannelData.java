/*
 * Holds three nullable channel strings as an immutable value: the constructor stores them, the
 * accessors return them, and toString, equals and hashCode all work from the same three fields.
 */
package it.mediaset.lab.player.kit;

import android.support.annotation.Nullable;

final class AutoValue_ComscoreChannelData extends ComscoreChannelData {
  private final String comscoreChannelId;
  private final String comscoreVodChannelId;
  private final String comscoreChannelName;

  AutoValue_ComscoreChannelData(
      @Nullable String comscoreChannelId,
      @Nullable String comscoreVodChannelId,
      @Nullable String comscoreChannelName) {
    this.comscoreChannelId = comscoreChannelId;
    this.comscoreVodChannelId = comscoreVodChannelId;
    this.comscoreChannelName = comscoreChannelName;
  }

  @Override
  @Nullable
  public String comscoreChannelId() {
    return comscoreChannelId;
  }

  @Override
  @Nullable
  public String comscoreVodChannelId() {
    return comscoreVodChannelId;
  }

  @Override
  @Nullable
  public String comscoreChannelName() {
    return comscoreChannelName;
  }

  @Override
  public String toString() {
    return "ComscoreChannelData{"
        + "comscoreChannelId=" + comscoreChannelId + ", "
        + "comscoreVodChannelId=" + comscoreVodChannelId + ", "
        + "comscoreChannelName=" + comscoreChannelName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ComscoreChannelData) {
      ComscoreChannelData that = (ComscoreChannelData) o;
      // Each field is compared null-safely, so two nulls match and a null never matches a
      // non-null. The other object is read through its accessors, so it can be any
      // ComscoreChannelData.
      return (this.comscoreChannelId == null ? that.comscoreChannelId() == null : this.comscoreChannelId.equals(that.comscoreChannelId()))
          && (this.comscoreVodChannelId == null ? that.comscoreVodChannelId() == null : this.comscoreVodChannelId.equals(that.comscoreVodChannelId()))
          && (this.comscoreChannelName == null ? that.comscoreChannelName() == null : this.comscoreChannelName.equals(that.comscoreChannelName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // that field's hash, with 0 for null. Objects that are equal therefore hash the same, and
    // because of the ordering, swapping two field values usually changes the result.
    int result = 1;
    result *= 1000003;
    result ^= (comscoreChannelId == null) ? 0 : this.comscoreChannelId.hashCode();
    result *= 1000003;
    result ^= (comscoreVodChannelId == null) ? 0 : this.comscoreVodChannelId.hashCode();
    result *= 1000003;
    result ^= (comscoreChannelName == null) ? 0 : this.comscoreChannelName.hashCode();
    return result;
  }
}
