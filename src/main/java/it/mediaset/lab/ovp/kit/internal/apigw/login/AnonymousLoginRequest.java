/*
 * Holds the fields for the anonymous login call; outside code builds it only through the public
 * create, which always leaves cid null.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import annotations.ValueType;

/**
 * Model that wraps all fields needed by Account Login Anonymous Service
 */
@ValueType
abstract public class AnonymousLoginRequest {

    abstract public String cid();
    abstract public String appName();
    abstract public String client_id();

    private static AnonymousLoginRequest create(String cid, String appName, String client_id) {
        return new AutoValue_AnonymousLoginRequest(cid, appName, client_id);
    }

    public static AnonymousLoginRequest create(String clientId, String appName) {
        // The argument order differs from the private overload: clientId comes first here but goes
        // to the third slot there.
        return create(null, appName, clientId);
    }

}
