/*
 * Immutable record of a dismissal: a cancelled flag, a map of event data, a list of CompleteEvent
 * and two strings for screen set and start page. Any reference field may be null; equals treats
 * null as equal only to null, and hashCode counts null as 0. The public constructor keeps the map
 * and list references as given, so later changes to those collections change this object's
 * equality and hash.
 */
package it.mediaset.lab.login.kit;

import java.util.List;
import java.util.Map;

final class AutoValue_DismissEvent extends DismissEvent {

  private final boolean cancelled;
  private final Map<String, ?> eventData;
  private final List<CompleteEvent> completeEvents;
  private final String screenSetId;
  private final String startPage;

  public AutoValue_DismissEvent(
      boolean cancelled,
      Map<String, ?> eventData,
      List<CompleteEvent> completeEvents,
      String screenSetId,
      String startPage) {
    this.cancelled = cancelled;
    this.eventData = eventData;
    this.completeEvents = completeEvents;
    this.screenSetId = screenSetId;
    this.startPage = startPage;
  }

  @Override
  public boolean cancelled() {
    return cancelled;
  }

  @Override
  public Map<String, ?> eventData() {
    return eventData;
  }

  @Override
  public List<CompleteEvent> completeEvents() {
    return completeEvents;
  }

  @Override
  public String screenSetId() {
    return screenSetId;
  }

  @Override
  public String startPage() {
    return startPage;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DismissEvent) {
      DismissEvent that = (DismissEvent) o;
      // Each field is compared null-safely, and the other side may be any DismissEvent, read
      // through its accessors; the first differing field ends the check.
      return this.cancelled == that.cancelled()
          && (this.eventData == null ? that.eventData() == null : this.eventData.equals(that.eventData()))
          && (this.completeEvents == null ? that.completeEvents() == null : this.completeEvents.equals(that.completeEvents()))
          && (this.screenSetId == null ? that.screenSetId() == null : this.screenSetId.equals(that.screenSetId()))
          && (this.startPage == null ? that.startPage() == null : this.startPage.equals(that.startPage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // The flag hashes to 1231 when true and 1237 when false, the same values Boolean.hashCode
    // uses.
    h$ ^= cancelled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (eventData == null) ? 0 : eventData.hashCode();
    h$ *= 1000003;
    h$ ^= (completeEvents == null) ? 0 : completeEvents.hashCode();
    h$ *= 1000003;
    h$ ^= (screenSetId == null) ? 0 : screenSetId.hashCode();
    h$ *= 1000003;
    h$ ^= (startPage == null) ? 0 : startPage.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Null fields appear as the text null, because string concatenation converts them that way.
    return "DismissEvent{"
        + "cancelled=" + cancelled + ", "
        + "eventData=" + eventData + ", "
        + "completeEvents=" + completeEvents + ", "
        + "screenSetId=" + screenSetId + ", "
        + "startPage=" + startPage
        + "}";
  }

}
