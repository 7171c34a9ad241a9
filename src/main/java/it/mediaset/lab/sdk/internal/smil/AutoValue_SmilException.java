/*
 * Carries an error parsed from a failed SMIL request as an immutable value: the HTTP response it
 * came from, its status code and four optional text fields that the parent class reads to classify
 * the failure. The response must not be null, the status code is a primitive, and each of the four
 * strings may be null. Equality and hashing cover all six values, so two separate exception
 * objects built from the same response and fields are equal.
 */
package it.mediaset.lab.sdk.internal.smil;

import okhttp3.Response;

final class AutoValue_SmilException extends SmilException {

  private final Response originalResponse;

  private final int originalResponseCode;

  private final String description;

  private final String title;

  private final String errorParserCode;

  private final String exception;

  /**
   * Only originalResponse is checked; passing null for it throws before any field is assigned.
   */
  public AutoValue_SmilException(
      Response originalResponse, int originalResponseCode, String description, String title, String errorParserCode, String exception) {
    if (originalResponse == null) {
      throw new NullPointerException("Null originalResponse");
    }
    this.originalResponse = originalResponse;
    this.originalResponseCode = originalResponseCode;
    this.description = description;
    this.title = title;
    this.errorParserCode = errorParserCode;
    this.exception = exception;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SmilException) {
      SmilException that = (SmilException) o;
      // Uses the other object's accessors, so any SmilException with matching values counts as
      // equal. The response is compared with its own equals and the code with ==.
      return this.originalResponse.equals(that.originalResponse())
           && this.originalResponseCode == that.originalResponseCode()
           && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.errorParserCode == null) ? (that.errorParserCode() == null) : this.errorParserCode.equals(that.errorParserCode()))
           && ((this.exception == null) ? (that.exception() == null) : this.exception.equals(that.exception()));
    }
    return false;
  }

  @Override
  public String errorParserCode() {
    return errorParserCode;
  }

  @Override
  public String exception() {
    return exception;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.originalResponse.hashCode();
    h$ *= 1000003;
    // The int code is XOR-ed in directly as its own hash, after the usual multiply by 1000003.
    h$ ^= this.originalResponseCode;
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : this.description.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : this.title.hashCode();
    h$ *= 1000003;
    h$ ^= (errorParserCode == null) ? 0 : this.errorParserCode.hashCode();
    h$ *= 1000003;
    h$ ^= (exception == null) ? 0 : this.exception.hashCode();
    return h$;
  }

  @Override
  public Response originalResponse() {
    return originalResponse;
  }

  @Override
  public int originalResponseCode() {
    return originalResponseCode;
  }

  @Override
  public String title() {
    return title;
  }

}
