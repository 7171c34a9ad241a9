/*
 * Immutable gateway envelope holding a service name, time, tid, success flag, optional error and
 * JSON payload; any of the references may be null. The constructor stores values as given, and the
 * accessors return them unchanged. equals and hashCode cover all six fields with null-safe
 * handling. Two envelopes therefore compare equal when their strings, flag, nested ErrorResult and
 * JsonObject values all do.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

import com.google.gson.JsonObject;

final class AutoValue_GenericAPIGWResponse extends GenericAPIGWResponse {

  private final String service;
  private final String time;
  private final String tid;
  private final boolean isOk;
  private final ErrorResult error;
  private final JsonObject response;

  public AutoValue_GenericAPIGWResponse(
      String service,
      String time,
      String tid,
      boolean isOk,
      ErrorResult error,
      JsonObject response) {
    this.service = service;
    this.time = time;
    this.tid = tid;
    this.isOk = isOk;
    this.error = error;
    this.response = response;
  }

  @Override
  public String service() {
    return service;
  }

  @Override
  public String time() {
    return time;
  }

  @Override
  public String tid() {
    return tid;
  }

  @Override
  public boolean isOk() {
    return isOk;
  }

  @Override
  public ErrorResult error() {
    return error;
  }

  @Override
  public JsonObject response() {
    return response;
  }

  @Override
  public String toString() {
    return "GenericAPIGWResponse{"
        + "service=" + service + ", "
        + "time=" + time + ", "
        + "tid=" + tid + ", "
        + "isOk=" + isOk + ", "
        + "error=" + error + ", "
        + "response=" + response
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GenericAPIGWResponse) {
      GenericAPIGWResponse that = (GenericAPIGWResponse) o;
      // The other object can be any GenericAPIGWResponse. isOk is a primitive, so it is compared
      // with == and needs no null branch. Payload equality is left to JsonObject.equals, where a
      // null payload matches only null.
      return (this.service == null ? that.service() == null : this.service.equals(that.service()))
           && (this.time == null ? that.time() == null : this.time.equals(that.time()))
           && (this.tid == null ? that.tid() == null : this.tid.equals(that.tid()))
           && (this.isOk == that.isOk())
           && (this.error == null ? that.error() == null : this.error.equals(that.error()))
           && (this.response == null ? that.response() == null : this.response.equals(that.response()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (service == null) ? 0 : service.hashCode();
    h$ *= 1000003;
    h$ ^= (time == null) ? 0 : time.hashCode();
    h$ *= 1000003;
    h$ ^= (tid == null) ? 0 : tid.hashCode();
    h$ *= 1000003;
    // The flag adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses, so
    // flipping it changes the hash.
    h$ ^= isOk ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (error == null) ? 0 : error.hashCode();
    h$ *= 1000003;
    h$ ^= (response == null) ? 0 : response.hashCode();
    return h$;
  }

}
