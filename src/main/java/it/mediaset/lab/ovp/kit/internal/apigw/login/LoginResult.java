/*
 * Login payload read from LoginResponse: an AccountApigw, the adminBeToken, beToken and caToken
 * strings, sid and a long duration.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import annotations.ValueType;

@ValueType
public abstract class LoginResult {
    public abstract AccountApigw account();
    public abstract String adminBeToken();
    public abstract String beToken();
    public abstract String caToken();
    public abstract long duration();
    public abstract String sid();
}
