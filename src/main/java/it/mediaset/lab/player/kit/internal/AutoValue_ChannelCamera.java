/*
 * Immutable channel camera with a required call sign and a required title, and field-wise
 * toString, equals and hashCode.
 */
package it.mediaset.lab.player.kit.internal;

import androidx.annotation.NonNull;

final class AutoValue_ChannelCamera extends ChannelCamera {

  private final String callSign;

  private final String title;

  AutoValue_ChannelCamera(
      String callSign,
      String title) {
    // Both fields are checked at construction and throw NullPointerException with the field name,
    // so later methods read them without null checks.
    if (callSign == null) {
      throw new NullPointerException("Null callSign");
    }
    this.callSign = callSign;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
  }

  @NonNull
  @Override
  public String callSign() {
    return callSign;
  }

  @NonNull
  @Override
  public String title() {
    return title;
  }

  @Override
  public String toString() {
    return "ChannelCamera{"
        + "callSign=" + callSign
        + ", "
        + "title=" + title
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChannelCamera) {
      ChannelCamera that = (ChannelCamera) o;
      // Two cameras are equal only when both strings match exactly, with case counted.
      return (this.callSign.equals(that.callSign()))
           && (this.title.equals(that.title()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= callSign.hashCode();
    h *= 1000003;
    h ^= title.hashCode();
    return h;
  }

}
