/*
 * Immutable value object for a screen-set load. It carries the event map, the screen-set id and
 * the start page, and returns each one unchanged through its accessor. Equality, hashing and the
 * text form are all defined over these three fields, and each field may be null.
 */
package it.mediaset.lab.login.kit.internal.screenset;

import java.util.Map;

final class AutoValue_LoadScreenSetEvent extends LoadScreenSetEvent {

  private final Map<String, ?> eventData;

  private final String screenSetId;

  private final String startPage;

  /**
   * Nothing is validated here, and the map is stored by reference, not copied.
   */
  public AutoValue_LoadScreenSetEvent(
      Map<String, ?> eventData,
      String screenSetId,
      String startPage) {
    this.eventData = eventData;
    this.screenSetId = screenSetId;
    this.startPage = startPage;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object is read through LoadScreenSetEvent's accessors, so equality holds across
    // implementations of that type. Null fields equal only null.
    if (o instanceof LoadScreenSetEvent) {
      LoadScreenSetEvent that = (LoadScreenSetEvent) o;
      return (this.eventData == null ? that.eventData() == null : this.eventData.equals(that.eventData()))
           && (this.screenSetId == null ? that.screenSetId() == null : this.screenSetId.equals(that.screenSetId()))
           && (this.startPage == null ? that.startPage() == null : this.startPage.equals(that.startPage()));
    }
    return false;
  }

  @Override
  public Map<String, ?> eventData() {
    return eventData;
  }

  @Override
  public int hashCode() {
    // The hash multiplies by 1000003 before XOR-ing in each field's hash, with nulls counting as
    // 0, so equal objects hash equally.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (eventData == null) ? 0 : this.eventData.hashCode();
    h$ *= 1000003;
    h$ ^= (screenSetId == null) ? 0 : this.screenSetId.hashCode();
    h$ *= 1000003;
    h$ ^= (startPage == null) ? 0 : this.startPage.hashCode();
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
    return "LoadScreenSetEvent{"
         + "eventData=" + eventData + ", "
         + "screenSetId=" + screenSetId + ", "
         + "startPage=" + startPage
        + "}";
  }

}
