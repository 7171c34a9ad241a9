/*
 * Immutable holder of a response and its token state, with both values required; the constructor
 * throws NullPointerException naming the first null field. equals accepts any APIGWResponseState
 * and compares both values through its accessors. hashCode mixes the two hashes so that equal
 * states hash alike.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

import it.mediaset.lab.sdk.internal.auth.TokenState;

import retrofit2.Response;

final class AutoValue_APIGWResponseState extends APIGWResponseState {

  private final Response<GenericAPIGWResponse> response;
  private final TokenState tokenState;

  public AutoValue_APIGWResponseState(
      Response<GenericAPIGWResponse> response,
      TokenState tokenState) {
    // The response is checked and assigned before tokenState, so when both are null the message
    // names the response.
    if (response == null) {
      throw new NullPointerException("Null response");
    }
    this.response = response;
    if (tokenState == null) {
      throw new NullPointerException("Null tokenState");
    }
    this.tokenState = tokenState;
  }

  @Override
  public Response<GenericAPIGWResponse> response() {
    return response;
  }

  @Override
  public TokenState tokenState() {
    return tokenState;
  }

  @Override
  public String toString() {
    return "APIGWResponseState{"
        + "response=" + response + ", "
        + "tokenState=" + tokenState
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof APIGWResponseState) {
      APIGWResponseState that = (APIGWResponseState) o;
      return (this.response.equals(that.response()))
           && (this.tokenState.equals(that.tokenState()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computes ((1 * 1000003) ^ response hash) * 1000003 ^ tokenState hash, with int overflow
    // wrapping silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= response.hashCode();
    h$ *= 1000003;
    h$ ^= tokenState.hashCode();
    return h$;
  }
}
