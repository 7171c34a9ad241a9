/*
 * Immutable pair of an event id and its EventData, with equality, hashing and text built from
 * both. Equality accepts any CompleteEvent, not only this class. Both fields are dereferenced in
 * equals and hashCode, so a null in either makes those methods throw NullPointerException.
 */
package it.mediaset.lab.login.kit;

final class AutoValue_CompleteEvent extends CompleteEvent {

  private final String eventId;
  private final EventData eventData;

  private AutoValue_CompleteEvent(
      String eventId,
      EventData eventData) {
    this.eventId = eventId;
    this.eventData = eventData;
  }

  @Override
  public String eventId() {
    return eventId;
  }

  @Override
  public EventData eventData() {
    return eventData;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CompleteEvent) {
      CompleteEvent that = (CompleteEvent) o;
      return this.eventId.equals(that.eventId())
          && this.eventData.equals(that.eventData());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XORing in its hash, and int
    // overflow wraps; if both hashes were 0, the result would be 1000003 * 1000003 wrapped, which
    // is -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= eventId.hashCode();
    h$ *= 1000003;
    h$ ^= eventData.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "CompleteEvent{"
        + "eventId=" + eventId + ", "
        + "eventData=" + eventData
        + "}";
  }

  public static final class AutoValueCompleteEventBuilder extends CompleteEventBuilder {
  }

}
