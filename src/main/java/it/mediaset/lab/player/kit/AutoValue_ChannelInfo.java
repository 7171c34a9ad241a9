/*
 * Immutable ChannelInfo implementation holding a channel's title, call sign, thumbnail, programme
 * title, start and end times and current flag. Any of these values may be null. equals accepts any
 * ChannelInfo and compares field by field through the other object's accessors, treating two nulls
 * as equal. hashCode combines the same seven fields, so equal values hash alike.
 */
package it.mediaset.lab.player.kit;

final class AutoValue_ChannelInfo extends ChannelInfo {

  private final String title;

  private final String callSign;

  private final String thumbnailUrl;

  private final String programTitle;

  private final Long startTime;

  private final Long endTime;

  private final Boolean isCurrent;

  /**
   * Stores its arguments without checks, so every field may be null.
   */
  private AutoValue_ChannelInfo(
      String title,
      String callSign,
      String thumbnailUrl,
      String programTitle,
      Long startTime,
      Long endTime,
      Boolean isCurrent) {
    this.title = title;
    this.callSign = callSign;
    this.thumbnailUrl = thumbnailUrl;
    this.programTitle = programTitle;
    this.startTime = startTime;
    this.endTime = endTime;
    this.isCurrent = isCurrent;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String callSign() {
    return callSign;
  }

  @Override
  public String thumbnailUrl() {
    return thumbnailUrl;
  }

  @Override
  public String programTitle() {
    return programTitle;
  }

  @Override
  public Long startTime() {
    return startTime;
  }

  @Override
  public Long endTime() {
    return endTime;
  }

  @Override
  public Boolean isCurrent() {
    return isCurrent;
  }

  @Override
  public String toString() {
    return "ChannelInfo{"
         + "title=" + title + ", "
         + "callSign=" + callSign + ", "
         + "thumbnailUrl=" + thumbnailUrl + ", "
         + "programTitle=" + programTitle + ", "
         + "startTime=" + startTime + ", "
         + "endTime=" + endTime + ", "
         + "isCurrent=" + isCurrent + ""
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChannelInfo) {
      ChannelInfo that = (ChannelInfo) o;
      // Fields are compared in declaration order, and the && chain stops at the first difference.
      return ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.callSign == null) ? (that.callSign() == null) : this.callSign.equals(that.callSign()))
           && ((this.thumbnailUrl == null) ? (that.thumbnailUrl() == null) : this.thumbnailUrl.equals(that.thumbnailUrl()))
           && ((this.programTitle == null) ? (that.programTitle() == null) : this.programTitle.equals(that.programTitle()))
           && ((this.startTime == null) ? (that.startTime() == null) : this.startTime.equals(that.startTime()))
           && ((this.endTime == null) ? (that.endTime() == null) : this.endTime.equals(that.endTime()))
           && ((this.isCurrent == null) ? (that.isCurrent() == null) : this.isCurrent.equals(that.isCurrent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in one field's hash, with null counting as 0, and
    // int overflow wraps. With only title "A" (hash 65) set, the title step gives 1000003 ^ 65 =
    // 999938, and the six later steps each multiply again.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ((title == null) ? 0 : title.hashCode());
    h$ *= 1000003;
    h$ ^= ((callSign == null) ? 0 : callSign.hashCode());
    h$ *= 1000003;
    h$ ^= ((thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode());
    h$ *= 1000003;
    h$ ^= ((programTitle == null) ? 0 : programTitle.hashCode());
    h$ *= 1000003;
    h$ ^= ((startTime == null) ? 0 : startTime.hashCode());
    h$ *= 1000003;
    h$ ^= ((endTime == null) ? 0 : endTime.hashCode());
    h$ *= 1000003;
    h$ ^= ((isCurrent == null) ? 0 : isCurrent.hashCode());
    return h$;
  }

  @Override
  public ChannelInfo.Builder toBuilder() {
    return new ChannelInfoBuilder(this);
  }

  public static final class ChannelInfoBuilder extends ChannelInfo.Builder {
    ChannelInfoBuilder() {
    }
    public ChannelInfoBuilder(ChannelInfo source) {
      source.title();
      source.callSign();
      source.thumbnailUrl();
      source.programTitle();
      source.startTime();
      source.endTime();
      source.isCurrent();
    }
  }

}
