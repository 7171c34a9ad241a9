/*
 * Request body for the account login call in LoginService; create forwards its six arguments, in
 * the order given, to the AutoValue_LoginRequest constructor.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import annotations.ValueType;

@ValueType
public abstract class LoginRequest {
    public static LoginRequest create(final String grantType, final String client_id, final String appName, final String deviceName, final String id, final String include) {
        return new AutoValue_LoginRequest(grantType, client_id, appName, deviceName, id, include);
    }

    public abstract String appName();
    public abstract String client_id();
    public abstract String deviceName();
    public abstract String gt();
    public abstract String id();
    public abstract String include();
}
