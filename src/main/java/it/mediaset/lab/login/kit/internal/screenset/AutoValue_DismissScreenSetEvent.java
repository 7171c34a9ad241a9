/*
 * Immutable value object for a dismissed screen set. It holds the event map, the screen-set id,
 * the start page and a cancelled flag, and returns each one unchanged through its accessor.
 * Equality, hashing and the text form all use the same four fields, so two events with equal
 * fields act as one key in a hash-based collection.
 */
package it.mediaset.lab.login.kit.internal.screenset;

import java.util.Map;

final class AutoValue_DismissScreenSetEvent extends DismissScreenSetEvent {

  private final Map<String, ?> eventData;

  private final String screenSetId;

  private final String startPage;

  private final boolean cancelled;

  /**
   * No argument is checked, so any of the three references may be null. The map reference is
   * stored as given, so later changes to the caller's map show through eventData().
   */
  public AutoValue_DismissScreenSetEvent(
      Map<String, ?> eventData,
      String screenSetId,
      String startPage,
      boolean cancelled) {
    this.eventData = eventData;
    this.screenSetId = screenSetId;
    this.startPage = startPage;
    this.cancelled = cancelled;
  }

  @Override
  public boolean cancelled() {
    return cancelled;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object is read through the abstract type's accessors, so any DismissScreenSetEvent
    // with equal fields counts as equal. A null field matches only another null.
    if (o instanceof DismissScreenSetEvent) {
      DismissScreenSetEvent that = (DismissScreenSetEvent) o;
      return (this.eventData == null ? that.eventData() == null : this.eventData.equals(that.eventData()))
           && (this.screenSetId == null ? that.screenSetId() == null : this.screenSetId.equals(that.screenSetId()))
           && (this.startPage == null ? that.startPage() == null : this.startPage.equals(that.startPage()))
           && (this.cancelled == that.cancelled());
    }
    return false;
  }

  @Override
  public Map<String, ?> eventData() {
    return eventData;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing in its hash. A null
    // counts as 0. The flag adds 1231 for true and 1237 for false, the same values
    // Boolean.hashCode uses.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (eventData == null) ? 0 : this.eventData.hashCode();
    h$ *= 1000003;
    h$ ^= (screenSetId == null) ? 0 : this.screenSetId.hashCode();
    h$ *= 1000003;
    h$ ^= (startPage == null) ? 0 : this.startPage.hashCode();
    h$ *= 1000003;
    h$ ^= cancelled ? 1231 : 1237;
    return h$;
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
  public String toString() {
    return "DismissScreenSetEvent{"
         + "eventData=" + eventData + ", "
         + "screenSetId=" + screenSetId + ", "
         + "startPage=" + startPage + ", "
         + "cancelled=" + cancelled
        + "}";
  }

}
