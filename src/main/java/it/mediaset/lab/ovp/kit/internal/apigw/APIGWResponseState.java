/*
 * Pairs an API gateway Retrofit response with the token state it was obtained under. create passes
 * both to the concrete constructor, which rejects a null for either.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

import it.mediaset.lab.sdk.internal.auth.TokenState;

import retrofit2.Response;

public abstract class APIGWResponseState {

  public static APIGWResponseState create(Response<GenericAPIGWResponse> response,
      TokenState tokenState) {
    return new AutoValue_APIGWResponseState(response, tokenState);
  }

  public abstract Response<GenericAPIGWResponse> response();

  public abstract TokenState tokenState();
}
