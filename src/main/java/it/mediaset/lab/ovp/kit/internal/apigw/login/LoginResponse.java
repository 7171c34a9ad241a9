/*
 * Body type returned by all three login calls in LoginService, extending BaseAPIGWResponse with a
 * LoginResult payload.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import it.mediaset.lab.ovp.kit.internal.apigw.BaseAPIGWResponse;

import annotations.ValueType;

@ValueType
public abstract class LoginResponse extends BaseAPIGWResponse {
    public abstract LoginResult response();
}
