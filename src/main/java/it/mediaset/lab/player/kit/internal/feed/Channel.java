/*
 * Abstract value type for a channel entry: create passes its six arguments in order to
 * AutoValue_Channel, which supplies storage, equality, hashing and toString.
 */
package it.mediaset.lab.player.kit.internal.feed;

import annotations.ValueType;

@ValueType
public abstract class Channel {
  public static Channel create(String title, String callSign, String thumbnailUrl, String startTime, String endTime, boolean currentChannel){
    return new AutoValue_Channel(title, callSign, thumbnailUrl, startTime, endTime, currentChannel);
  }

  public abstract String title();
  public abstract String callSign();
  public abstract String thumbnailUrl();
  /**
   * Start and end times stay plain strings; nothing here parses them or checks their format.
   */
  public abstract String startTime();
  public abstract String endTime();
  public abstract boolean currentChannel();
}
