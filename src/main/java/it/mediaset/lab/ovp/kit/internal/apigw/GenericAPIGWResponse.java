package it.mediaset.lab.ovp.kit.internal.apigw;

import com.google.gson.JsonObject;

import annotations.ValueType;

/**
 * Adds the response payload as a JsonObject, which may be null.
 */
@ValueType
public abstract class GenericAPIGWResponse extends BaseAPIGWResponse {

  public abstract JsonObject response();

}
