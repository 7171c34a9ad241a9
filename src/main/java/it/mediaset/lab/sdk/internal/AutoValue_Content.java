/*
 * Immutable value holding a content guid and its list of channel rights, with equality, hashing
 * and text form built from both fields.
 */
package it.mediaset.lab.sdk.internal;

import java.util.List;

final class AutoValue_Content extends Content {

  private final String guid;
  private final List<String> channelsRights;

  public AutoValue_Content(
      String guid,
      List<String> channelsRights) {
    // guid is required, so equals and hashCode can use it without a null check; channelsRights may
    // be null.
    if (guid == null) {
      throw new NullPointerException("Null guid");
    }
    this.guid = guid;
    this.channelsRights = channelsRights;
  }

  @Override
  public List<String> channelsRights() {
    return channelsRights;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the Content accessors, so any Content with an equal guid and equal
    // channelsRights counts as equal, not only this class.
    if (o instanceof Content) {
      Content that = (Content) o;
      if (this.guid.equals(that.guid())) {
        List<String> otherChannelsRights1 = this.channelsRights;
        List<String> otherChannelsRights2 = that.channelsRights();
        if (otherChannelsRights1 == null ? otherChannelsRights2 == null : otherChannelsRights1.equals(otherChannelsRights2)) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  @Override
  public String guid() {
    return guid;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= guid.hashCode();
    h$ *= 1000003;
    // A null list hashes as 0, which matches equals, where two null lists count as equal.
    h$ ^= (channelsRights == null) ? 0 : channelsRights.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Content{"
        + "guid=" + guid + ", "
        + "channelsRights=" + channelsRights
        + "}";
  }

}
