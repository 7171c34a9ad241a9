package it.mediaset.lab.ovp.kit.internal.apigw;

import com.google.gson.m_2;

import annotations.ValueType;

/**
 * Adds the response payload as an m_2, which may be null.
 */
@ValueType
public abstract class GenericAPIGWResponse extends BaseAPIGWResponse {

  public abstract m_2 response();

}
