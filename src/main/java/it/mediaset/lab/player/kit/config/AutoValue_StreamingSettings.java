/*
 * Holds seven optional Integer streaming settings, split into live and VOD values, in an immutable
 * object made through the private constructor, which only the nested Builder reaches. A caller
 * sets any subset of values on the Builder and then calls build, which copies the current values
 * into a new instance. equals, hashCode and toString then work field by field in declaration
 * order, and null counts as a value in its own right. Two settings objects are equal whenever
 * every property matches, even if the other object is a different StreamingSettings subclass.
 */
package it.mediaset.lab.player.kit.config;

/**
 * Immutable value for {@link StreamingSettings}; every property is optional and may stay null.
 */
final class AutoValue_StreamingSettings extends StreamingSettings {

  private final Integer liveBufferingGoal;
  private final Integer vodBufferingGoal;
  private final Integer liveRebufferingGoal;
  private final Integer vodRebufferingGoal;
  private final Integer liveSeekBackTime;
  private final Integer liveBufferBehind;
  private final Integer vodBufferBehind;

  /**
   * Stores the values as given, with no range or null checks, so any mix of set and unset
   * properties can exist.
   */
  private AutoValue_StreamingSettings(Integer liveBufferingGoal, Integer vodBufferingGoal, Integer liveRebufferingGoal, Integer vodRebufferingGoal, Integer liveSeekBackTime, Integer liveBufferBehind, Integer vodBufferBehind) {
    this.liveBufferingGoal = liveBufferingGoal;
    this.vodBufferingGoal = vodBufferingGoal;
    this.liveRebufferingGoal = liveRebufferingGoal;
    this.vodRebufferingGoal = vodRebufferingGoal;
    this.liveSeekBackTime = liveSeekBackTime;
    this.liveBufferBehind = liveBufferBehind;
    this.vodBufferBehind = vodBufferBehind;
  }

  @Override
  public Integer liveBufferingGoal() {
    return liveBufferingGoal;
  }

  @Override
  public Integer vodBufferingGoal() {
    return vodBufferingGoal;
  }

  @Override
  public Integer liveRebufferingGoal() {
    return liveRebufferingGoal;
  }

  @Override
  public Integer vodRebufferingGoal() {
    return vodRebufferingGoal;
  }

  @Override
  public Integer liveSeekBackTime() {
    return liveSeekBackTime;
  }

  @Override
  public Integer liveBufferBehind() {
    return liveBufferBehind;
  }

  @Override
  public Integer vodBufferBehind() {
    return vodBufferBehind;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Null and objects that are not StreamingSettings fail this test and reach the false at the
    // end.
    if (obj instanceof StreamingSettings) {
      StreamingSettings that = (StreamingSettings) obj;
      // Reads the other object through its accessors, not its fields, so any StreamingSettings
      // with the same seven values is equal. A null property equals only another null property,
      // and the && chain stops at the first mismatch.
      return ((this.liveBufferingGoal == null) ? (that.liveBufferingGoal() == null) : this.liveBufferingGoal.equals(that.liveBufferingGoal()))
          && ((this.vodBufferingGoal == null) ? (that.vodBufferingGoal() == null) : this.vodBufferingGoal.equals(that.vodBufferingGoal()))
          && ((this.liveRebufferingGoal == null) ? (that.liveRebufferingGoal() == null) : this.liveRebufferingGoal.equals(that.liveRebufferingGoal()))
          && ((this.vodRebufferingGoal == null) ? (that.vodRebufferingGoal() == null) : this.vodRebufferingGoal.equals(that.vodRebufferingGoal()))
          && ((this.liveSeekBackTime == null) ? (that.liveSeekBackTime() == null) : this.liveSeekBackTime.equals(that.liveSeekBackTime()))
          && ((this.liveBufferBehind == null) ? (that.liveBufferBehind() == null) : this.liveBufferBehind.equals(that.liveBufferBehind()))
          && ((this.vodBufferBehind == null) ? (that.vodBufferBehind() == null) : this.vodBufferBehind.equals(that.vodBufferBehind()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1. For each property in declaration order it multiplies by 1000003 and then XORs
    // in that property's hash, with 0 for null, so a value gives a different hash in one property
    // than in another. Example: with liveBufferingGoal 10, whose Integer hash is 10, the first
    // round gives 1000003 ^ 10 = 1000009. Later multiplications wrap around in int arithmetic.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (liveBufferingGoal == null) ? 0 : liveBufferingGoal.hashCode();
    h$ *= 1000003;
    h$ ^= (vodBufferingGoal == null) ? 0 : vodBufferingGoal.hashCode();
    h$ *= 1000003;
    h$ ^= (liveRebufferingGoal == null) ? 0 : liveRebufferingGoal.hashCode();
    h$ *= 1000003;
    h$ ^= (vodRebufferingGoal == null) ? 0 : vodRebufferingGoal.hashCode();
    h$ *= 1000003;
    h$ ^= (liveSeekBackTime == null) ? 0 : liveSeekBackTime.hashCode();
    h$ *= 1000003;
    h$ ^= (liveBufferBehind == null) ? 0 : liveBufferBehind.hashCode();
    h$ *= 1000003;
    h$ ^= (vodBufferBehind == null) ? 0 : vodBufferBehind.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Null properties print as the text null, as in StreamingSettings{liveBufferingGoal=null,
    // ...}.
    return "StreamingSettings{"
        + "liveBufferingGoal=" + liveBufferingGoal + ", "
        + "vodBufferingGoal=" + vodBufferingGoal + ", "
        + "liveRebufferingGoal=" + liveRebufferingGoal + ", "
        + "vodRebufferingGoal=" + vodRebufferingGoal + ", "
        + "liveSeekBackTime=" + liveSeekBackTime + ", "
        + "liveBufferBehind=" + liveBufferBehind + ", "
        + "vodBufferBehind=" + vodBufferBehind
        + "}";
  }

  /**
   * Mutable builder whose fields all start null, so any property never set stays null in the built
   * object.
   */
  static final class Builder extends StreamingSettings.Builder {
    private Integer liveBufferingGoal;
    private Integer vodBufferingGoal;
    private Integer liveRebufferingGoal;
    private Integer vodRebufferingGoal;
    private Integer liveSeekBackTime;
    private Integer liveBufferBehind;
    private Integer vodBufferBehind;

    /**
     * Each setter stores its argument, null included, so passing null clears an earlier value. It
     * returns this so calls can be chained.
     */
    @Override
    public StreamingSettings.Builder liveBufferingGoal(Integer liveBufferingGoal) {
      this.liveBufferingGoal = liveBufferingGoal;
      return this;
    }

    @Override
    public StreamingSettings.Builder vodBufferingGoal(Integer vodBufferingGoal) {
      this.vodBufferingGoal = vodBufferingGoal;
      return this;
    }

    @Override
    public StreamingSettings.Builder liveRebufferingGoal(Integer liveRebufferingGoal) {
      this.liveRebufferingGoal = liveRebufferingGoal;
      return this;
    }

    @Override
    public StreamingSettings.Builder vodRebufferingGoal(Integer vodRebufferingGoal) {
      this.vodRebufferingGoal = vodRebufferingGoal;
      return this;
    }

    @Override
    public StreamingSettings.Builder liveSeekBackTime(Integer liveSeekBackTime) {
      this.liveSeekBackTime = liveSeekBackTime;
      return this;
    }

    @Override
    public StreamingSettings.Builder liveBufferBehind(Integer liveBufferBehind) {
      this.liveBufferBehind = liveBufferBehind;
      return this;
    }

    @Override
    public StreamingSettings.Builder vodBufferBehind(Integer vodBufferBehind) {
      this.vodBufferBehind = vodBufferBehind;
      return this;
    }

    /**
     * Each call copies the current values into a new instance. The builder can then be changed and
     * built again without touching objects already built, because Integer values cannot change.
     */
    @Override
    public StreamingSettings build() {
      return new AutoValue_StreamingSettings(this.liveBufferingGoal, this.vodBufferingGoal, this.liveRebufferingGoal, this.vodRebufferingGoal, this.liveSeekBackTime, this.liveBufferBehind, this.vodBufferBehind);
    }
  }
}
