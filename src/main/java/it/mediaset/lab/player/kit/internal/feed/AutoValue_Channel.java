/*
 * Concrete value class behind Channel that holds six fields, each set once in the constructor and
 * returned by its accessor. equals compares against any Channel using null-safe string checks.
 * hashCode folds the same fields in the same order, so channels that are equal also hash alike.
 * toString prints every field.
 */
package it.mediaset.lab.player.kit.internal.feed;

final class AutoValue_Channel extends Channel {

  private final String title;
  private final String callSign;
  private final String thumbnailUrl;
  private final String startTime;
  private final String endTime;
  private final boolean currentChannel;

  public AutoValue_Channel(String title, String callSign, String thumbnailUrl, String startTime, String endTime, boolean currentChannel) {
    this.title = title;
    this.callSign = callSign;
    this.thumbnailUrl = thumbnailUrl;
    this.startTime = startTime;
    this.endTime = endTime;
    this.currentChannel = currentChannel;
  }

  @Override
  public String callSign() {
    return callSign;
  }

  @Override
  public boolean currentChannel() {
    return currentChannel;
  }

  @Override
  public String endTime() {
    return endTime;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Channel implementation is accepted and compared through its accessors, so a different
    // subclass with equal values counts as equal.
    if (o instanceof Channel) {
      Channel that = (Channel) o;
      return ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
          && ((this.callSign == null) ? (that.callSign() == null) : this.callSign.equals(that.callSign()))
          && ((this.thumbnailUrl == null) ? (that.thumbnailUrl() == null) : this.thumbnailUrl.equals(that.thumbnailUrl()))
          && ((this.startTime == null) ? (that.startTime() == null) : this.startTime.equals(that.startTime()))
          && ((this.endTime == null) ? (that.endTime() == null) : this.endTime.equals(that.endTime()))
          && (this.currentChannel == that.currentChannel());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, with
    // null counting as 0. The first step gives 1000003 XOR the title hash. Int overflow wraps
    // silently, which is harmless for a hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (callSign == null) ? 0 : callSign.hashCode();
    h$ *= 1000003;
    h$ ^= (thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (startTime == null) ? 0 : startTime.hashCode();
    h$ *= 1000003;
    h$ ^= (endTime == null) ? 0 : endTime.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
    h$ ^= currentChannel ? 1231 : 1237;
    return h$;
  }

  @Override
  public String startTime() {
    return startTime;
  }

  @Override
  public String thumbnailUrl() {
    return thumbnailUrl;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String toString() {
    return "Channel{"
        + "title=" + title + ", "
        + "callSign=" + callSign + ", "
        + "thumbnailUrl=" + thumbnailUrl + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ", "
        + "currentChannel=" + currentChannel
        + "}";
  }

}
