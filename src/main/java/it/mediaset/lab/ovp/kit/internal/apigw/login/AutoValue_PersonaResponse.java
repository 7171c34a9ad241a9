/*
 * Immutable envelope for a single-persona reply, with the same service, time, tid, isOk and error
 * fields as the login reply plus one Personas value. Unlike the others, persona is required: the
 * constructor throws NullPointerException when it is null, even if isOk is false and an error is
 * present. equals and hashCode depend on that guarantee.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import it.mediaset.lab.ovp.kit.internal.apigw.ErrorResult;
import it.mediaset.lab.sdk.internal.Personas;

final class AutoValue_PersonaResponse extends PersonaResponse {

  private final String service;

  private final String time;

  private final String tid;

  private final boolean isOk;

  private final ErrorResult error;

  private final Personas persona;

  public AutoValue_PersonaResponse(
      String service,
      String time,
      String tid,
      boolean isOk,
      ErrorResult error,
      Personas persona) {
    this.service = service;
    this.time = time;
    this.tid = tid;
    this.isOk = isOk;
    this.error = error;
    // This check runs after the other fields are assigned, but the exception still aborts
    // construction, so no object is returned.
    if (persona == null) {
      throw new NullPointerException("Null persona");
    }
    this.persona = persona;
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
  public Personas persona() {
    return persona;
  }

  @Override
  public String toString() {
    return "PersonaResponse{"
        + "service=" + service + ", "
        + "time=" + time + ", "
        + "tid=" + tid + ", "
        + "isOk=" + isOk + ", "
        + "error=" + error + ", "
        + "persona=" + persona
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PersonaResponse) {
      PersonaResponse that = (PersonaResponse) o;
      // persona is the last term and uses plain equals because it cannot be null; earlier
      // mismatches short-circuit before it is reached.
      return (this.service == null ? that.service() == null : this.service.equals(that.service()))
           && (this.time == null ? that.time() == null : this.time.equals(that.time()))
           && (this.tid == null ? that.tid() == null : this.tid.equals(that.tid()))
           && (this.isOk == that.isOk())
           && (this.error == null ? that.error() == null : this.error.equals(that.error()))
           && (this.persona.equals(that.persona()));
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
    // isOk contributes 1231 or 1237, the Boolean.hashCode values, and persona is hashed without a
    // null guard.
    h$ ^= isOk ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (error == null) ? 0 : error.hashCode();
    h$ *= 1000003;
    h$ ^= persona.hashCode();
    return h$;
  }

}
