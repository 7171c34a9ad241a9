/*
 * Immutable set of values for a SmilException: the HTTP Response, its int code, and four optional
 * strings (description, title, parser error code and exception text). It provides field-wise
 * equals and hashCode.
 */
package it.mediaset.lab.player.kit.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Response;

final class AutoValue_SmilException extends SmilException {

  private final Response originalResponse;

  private final int originalResponseCode;

  private final String description;

  private final String title;

  private final String errorParserCode;

  private final String exception;

  AutoValue_SmilException(
      Response originalResponse,
      int originalResponseCode,
      @Nullable String description,
      @Nullable String title,
      @Nullable String errorParserCode,
      @Nullable String exception) {
    // Only the response is required. The int code needs no check, and the four strings may be
    // null.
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

  @NonNull
  @Override
  public Response originalResponse() {
    return originalResponse;
  }

  @Override
  public int originalResponseCode() {
    return originalResponseCode;
  }

  @Nullable
  @Override
  public String description() {
    return description;
  }

  @Nullable
  @Override
  public String title() {
    return title;
  }

  @Nullable
  @Override
  public String errorParserCode() {
    return errorParserCode;
  }

  @Nullable
  @Override
  public String exception() {
    return exception;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SmilException) {
      SmilException that = (SmilException) o;
      // All six fields must match, and each nullable string matches when both sides are null or
      // when equals holds.
      return (this.originalResponse.equals(that.originalResponse()))
           && (this.originalResponseCode == that.originalResponseCode())
           && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.errorParserCode == null) ? (that.errorParserCode() == null) : this.errorParserCode.equals(that.errorParserCode()))
           && ((this.exception == null) ? (that.exception() == null) : this.exception.equals(that.exception()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the six fields in declaration order with a multiply by 1000003 and an XOR; the int
    // code is XORed in directly and null strings count as 0.
    int h = 1;
    h *= 1000003;
    h ^= originalResponse.hashCode();
    h *= 1000003;
    h ^= originalResponseCode;
    h *= 1000003;
    h ^= (description == null) ? 0 : description.hashCode();
    h *= 1000003;
    h ^= (title == null) ? 0 : title.hashCode();
    h *= 1000003;
    h ^= (errorParserCode == null) ? 0 : errorParserCode.hashCode();
    h *= 1000003;
    h ^= (exception == null) ? 0 : exception.hashCode();
    return h;
  }

}
