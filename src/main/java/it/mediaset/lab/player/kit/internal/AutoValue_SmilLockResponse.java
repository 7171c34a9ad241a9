/*
 * Immutable value that pairs an optional SmilLockResult, held as updateResponse, with a title, a
 * description, a response code, an isException flag and a correlation id. The constructor checks
 * none of these for null, so any field may be absent. equals and hashCode handle each null
 * explicitly: two nulls count as equal and a null adds 0 to the hash. toString prints "null" for
 * every unset field.
 */
package it.mediaset.lab.player.kit.internal;

final class AutoValue_SmilLockResponse extends SmilLockResponse {

  private final SmilLockResult updateResponse;
  private final String title;
  private final String description;
  private final Integer responseCode;
  private final Boolean isException;
  private final String correlationId;

  public AutoValue_SmilLockResponse(
      SmilLockResult updateResponse,
      String title,
      String description,
      Integer responseCode,
      Boolean isException,
      String correlationId) {
    this.updateResponse = updateResponse;
    this.title = title;
    this.description = description;
    this.responseCode = responseCode;
    this.isException = isException;
    this.correlationId = correlationId;
  }

  @Override
  public String correlationId() {
    return correlationId;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof SmilLockResponse) {
      SmilLockResponse that = (SmilLockResponse) obj;
      // Reads the other object's fields through its accessors, so any SmilLockResponse with
      // matching values is equal. Comparing updateResponse uses the equals of its runtime class,
      // for example the field-by-field check in AutoValue_SmilLockResult.
      return ((this.updateResponse == null) ? (that.updateResponse() == null) : this.updateResponse.equals(that.updateResponse()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
           && ((this.responseCode == null) ? (that.responseCode() == null) : this.responseCode.equals(that.responseCode()))
           && ((this.isException == null) ? (that.isException() == null) : this.isException.equals(that.isException()))
           && ((this.correlationId == null) ? (that.correlationId() == null) : this.correlationId.equals(that.correlationId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Example: if only responseCode is set, to 200, the hash is 1 multiplied by 1000003 six times,
    // with 200 XORed in right after the fourth multiplication; int overflow wraps along the way.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (updateResponse == null) ? 0 : updateResponse.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    h$ *= 1000003;
    h$ ^= (responseCode == null) ? 0 : responseCode.hashCode();
    h$ *= 1000003;
    h$ ^= (isException == null) ? 0 : isException.hashCode();
    h$ *= 1000003;
    h$ ^= (correlationId == null) ? 0 : correlationId.hashCode();
    return h$;
  }

  @Override
  public Boolean isException() {
    return isException;
  }

  @Override
  public Integer responseCode() {
    return responseCode;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String toString() {
    return "SmilLockResponse{"
        + "updateResponse=" + updateResponse + ", "
        + "title=" + title + ", "
        + "description=" + description + ", "
        + "responseCode=" + responseCode + ", "
        + "isException=" + isException + ", "
        + "correlationId=" + correlationId
        + "}";
  }

  @Override
  public SmilLockResult updateResponse() {
    return updateResponse;
  }

}
