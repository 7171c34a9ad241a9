/*
 * Immutable envelope for a login reply: the service, time and tid strings, an isOk flag, an
 * ErrorResult and a LoginResult. No field is checked for null, so a reply may hold an error, a
 * result, both or neither. Nothing here ties isOk to which of them is present. equals and hashCode
 * cover all six fields.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import it.mediaset.lab.ovp.kit.internal.apigw.ErrorResult;

final class AutoValue_LoginResponse extends LoginResponse {

  private final String service;

  private final String time;

  private final String tid;

  private final boolean isOk;

  private final ErrorResult error;

  private final LoginResult response;

  public AutoValue_LoginResponse(
      String service,
      String time,
      String tid,
      boolean isOk,
      ErrorResult error,
      LoginResult response) {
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
  public LoginResult response() {
    return response;
  }

  @Override
  public String toString() {
    return "LoginResponse{"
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
    if (o instanceof LoginResponse) {
      LoginResponse that = (LoginResponse) o;
      // isOk is compared by value; every object field uses the null-safe test, so a missing error
      // on both sides counts as a match.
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
    // A boolean adds 1231 for true and 1237 for false, the values Boolean.hashCode returns.
    // Replies that differ only in isOk therefore hash differently.
    h$ ^= isOk ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (error == null) ? 0 : error.hashCode();
    h$ *= 1000003;
    h$ ^= (response == null) ? 0 : response.hashCode();
    return h$;
  }

}
