/*
 * Holds three user-facing text strings as an immutable value, each possibly null. Values are set
 * on the nested Builder and copied into the private constructor by build(). equals and hashCode
 * compare and combine all three in the same order, and toString prints them under the abstract
 * type's name.
 */
package it.mediaset.lab.player.kit.config;

import annotations.ConfigModel;

@ConfigModel
final class AutoValue_LocalizedStrings extends LocalizedStrings {

  private final String currentlyPlayingOnDevice;
  private final String channelPoolPlayingStream;
  private final String channelPoolSelectStream;

  /**
   * Private and unchecked, so only Builder.build() creates instances and any string may be null.
   */
  private AutoValue_LocalizedStrings(
      String currentlyPlayingOnDevice,
      String channelPoolPlayingStream,
      String channelPoolSelectStream) {
    this.currentlyPlayingOnDevice = currentlyPlayingOnDevice;
    this.channelPoolPlayingStream = channelPoolPlayingStream;
    this.channelPoolSelectStream = channelPoolSelectStream;
  }

  @Override
  public String currentlyPlayingOnDevice() {
    return currentlyPlayingOnDevice;
  }

  @Override
  public String channelPoolPlayingStream() {
    return channelPoolPlayingStream;
  }

  @Override
  public String channelPoolSelectStream() {
    return channelPoolSelectStream;
  }

  @Override
  public String toString() {
    return "LocalizedStrings{"
        + "currentlyPlayingOnDevice=" + currentlyPlayingOnDevice + ", "
        + "channelPoolPlayingStream=" + channelPoolPlayingStream + ", "
        + "channelPoolSelectStream=" + channelPoolSelectStream
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any LocalizedStrings and reads the other side through its accessors. Two nulls in
    // the same field count as equal.
    if (o instanceof LocalizedStrings) {
      LocalizedStrings that = (LocalizedStrings) o;
      return (this.currentlyPlayingOnDevice == null ? that.currentlyPlayingOnDevice() == null : this.currentlyPlayingOnDevice.equals(that.currentlyPlayingOnDevice()))
          && (this.channelPoolPlayingStream == null ? that.channelPoolPlayingStream() == null : this.channelPoolPlayingStream.equals(that.channelPoolPlayingStream()))
          && (this.channelPoolSelectStream == null ? that.channelPoolSelectStream() == null : this.channelPoolSelectStream.equals(that.channelPoolSelectStream()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same scheme as the other config values: multiply by 1000003, then XOR in each field's hash,
    // with 0 for null, wrapping on overflow. With all three strings null the result is 1000003
    // cubed modulo 2^32, which is 583896283.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (currentlyPlayingOnDevice == null) ? 0 : this.currentlyPlayingOnDevice.hashCode();
    h$ *= 1000003;
    h$ ^= (channelPoolPlayingStream == null) ? 0 : this.channelPoolPlayingStream.hashCode();
    h$ *= 1000003;
    h$ ^= (channelPoolSelectStream == null) ? 0 : this.channelPoolSelectStream.hashCode();
    return h$;
  }

  /**
   * Starts with every string null. Setters overwrite and return this for chaining.
   */
  public static final class Builder extends LocalizedStrings.Builder {
    private String currentlyPlayingOnDevice;
    private String channelPoolPlayingStream;
    private String channelPoolSelectStream;
    Builder() {
    }
    @Override
    public LocalizedStrings.Builder currentlyPlayingOnDevice(String currentlyPlayingOnDevice) {
      this.currentlyPlayingOnDevice = currentlyPlayingOnDevice;
      return this;
    }
    @Override
    public LocalizedStrings.Builder channelPoolPlayingStream(String channelPoolPlayingStream) {
      this.channelPoolPlayingStream = channelPoolPlayingStream;
      return this;
    }
    @Override
    public LocalizedStrings.Builder channelPoolSelectStream(String channelPoolSelectStream) {
      this.channelPoolSelectStream = channelPoolSelectStream;
      return this;
    }
    @Override
    public LocalizedStrings build() {
      return new AutoValue_LocalizedStrings(
          this.currentlyPlayingOnDevice,
          this.channelPoolPlayingStream,
          this.channelPoolSelectStream);
    }
  }

}
