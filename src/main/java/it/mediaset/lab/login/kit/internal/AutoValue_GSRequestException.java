/*
 * Holds the Gigya response, error and method name of a failed request as an immutable value, with
 * equality and hashing over those three fields. Each field may be null, and both equals and
 * hashCode treat null fields explicitly.
 */
package it.mediaset.lab.login.kit.internal;

import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;

/**
 * Value implementation of {@link GSRequestException} holding the response, error and method.
 */
final class AutoValue_GSRequestException extends GSRequestException {

  private final com.gigya.android.sdk.api.GigyaApiResponse response;

  private final GigyaError error;

  private final String method;

  public AutoValue_GSRequestException(
      com.gigya.android.sdk.api.GigyaApiResponse response,
      GigyaError error,
      String method) {
    this.response = response;
    this.error = error;
    this.method = method;
  }

  @Override
  public com.gigya.android.sdk.api.GigyaApiResponse response() {
    return response;
  }

  @Override
  public GigyaError error() {
    return error;
  }

  @Override
  public String method() {
    return method;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any GSRequestException, not only this class, by comparing through its accessors; two
    // nulls in the same field count as equal.
    if (o instanceof GSRequestException) {
      GSRequestException that = (GSRequestException) o;
      return (this.response == null ? that.response() == null : this.response.equals(that.response()))
           && (this.error == null ? that.error() == null : this.error.equals(that.error()))
           && (this.method == null ? that.method() == null : this.method.equals(that.method()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Before each field is XORed in, the hash is multiplied by 1000003, so field order matters; a
    // null field adds 0, and overflow simply wraps in int arithmetic.
    h$ *= 1000003;
    h$ ^= (response == null) ? 0 : this.response.hashCode();
    h$ *= 1000003;
    h$ ^= (error == null) ? 0 : this.error.hashCode();
    h$ *= 1000003;
    h$ ^= (method == null) ? 0 : this.method.hashCode();
    return h$;
  }

}
