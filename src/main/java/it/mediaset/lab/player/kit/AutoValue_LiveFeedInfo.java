/*
 * Immutable LiveFeedInfo value for a live channel feed, built through the nested Builder, whose
 * build method is the only caller of the private constructor. currentProgram and stations are
 * required and checked in build, while callSign, time, nextProgram and endRestartTime may be null.
 * toBuilder copies all six values into a new Builder, so a changed copy can be built without
 * touching the original.
 */
package it.mediaset.lab.player.kit;

public final class AutoValue_LiveFeedInfo extends LiveFeedInfo {

  private final String callSign;

  private final String time;

  private final LiveProgram currentProgram;

  private final LiveProgram nextProgram;

  private final com.google.gson.JsonObject stations;

  private final Long endRestartTime;

  private AutoValue_LiveFeedInfo(
      String callSign,
      String time,
      LiveProgram currentProgram,
      LiveProgram nextProgram,
      com.google.gson.JsonObject stations,
      Long endRestartTime) {
    this.callSign = callSign;
    this.time = time;
    this.currentProgram = currentProgram;
    this.nextProgram = nextProgram;
    this.stations = stations;
    this.endRestartTime = endRestartTime;
  }

  @Override
  public String callSign() {
    return callSign;
  }

  @Override
  public String time() {
    return time;
  }

  @Override
  public LiveProgram currentProgram() {
    return currentProgram;
  }

  @Override
  public LiveProgram nextProgram() {
    return nextProgram;
  }

  @Override
  public com.google.gson.JsonObject stations() {
    return stations;
  }

  @Override
  public Long endRestartTime() {
    return endRestartTime;
  }

  @Override
  public String toString() {
    return "LiveFeedInfo{"
         + "callSign=" + callSign + ", "
         + "time=" + time + ", "
         + "currentProgram=" + currentProgram + ", "
         + "nextProgram=" + nextProgram + ", "
         + "stations=" + stations + ", "
         + "endRestartTime=" + endRestartTime + ""
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LiveFeedInfo) {
      LiveFeedInfo that = (LiveFeedInfo) o;
      // currentProgram and stations are compared without null checks because build guarantees both
      // are set; the other four fields use a null-safe comparison.
      return ((this.callSign == null) ? (that.callSign() == null) : this.callSign.equals(that.callSign()))
           && ((this.time == null) ? (that.time() == null) : this.time.equals(that.time()))
           && this.currentProgram.equals(that.currentProgram())
           && ((this.nextProgram == null) ? (that.nextProgram() == null) : this.nextProgram.equals(that.nextProgram()))
           && this.stations.equals(that.stations())
           && ((this.endRestartTime == null) ? (that.endRestartTime() == null) : this.endRestartTime.equals(that.endRestartTime()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the six fields in declaration order, with null optional fields counting as 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ((callSign == null) ? 0 : callSign.hashCode());
    h$ *= 1000003;
    h$ ^= ((time == null) ? 0 : time.hashCode());
    h$ *= 1000003;
    h$ ^= currentProgram.hashCode();
    h$ *= 1000003;
    h$ ^= ((nextProgram == null) ? 0 : nextProgram.hashCode());
    h$ *= 1000003;
    h$ ^= stations.hashCode();
    h$ *= 1000003;
    h$ ^= ((endRestartTime == null) ? 0 : endRestartTime.hashCode());
    return h$;
  }

  @Override
  public LiveFeedInfo.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Fields are public and mutable, so a Builder can be filled directly; nothing is validated until
   * build runs.
   */
  public static final class Builder extends LiveFeedInfo.Builder {

    public String callSign;
    public String time;
    public LiveProgram currentProgram;
    public LiveProgram nextProgram;
    public com.google.gson.JsonObject stations;
    public Long endRestartTime;
    Builder() {
    }
    /**
     * Copies every property from any LiveFeedInfo, so calling build on an unchanged copy yields a
     * value equal to the source.
     */
    public Builder(LiveFeedInfo source) {
      this.callSign = source.callSign();
      this.time = source.time();
      this.currentProgram = source.currentProgram();
      this.nextProgram = source.nextProgram();
      this.stations = source.stations();
      this.endRestartTime = source.endRestartTime();
    }
    @Override
    public final LiveFeedInfo build() {
      // Collects every missing required property before failing, so with both unset the message
      // reads "Missing required properties: currentProgram stations".
      String missing = "";
      if (this.currentProgram == null) {
        missing += " currentProgram";
      }
      if (this.stations == null) {
        missing += " stations";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_LiveFeedInfo(
          this.callSign,
          this.time,
          this.currentProgram,
          this.nextProgram,
          this.stations,
          this.endRestartTime);
    }
  }

}
