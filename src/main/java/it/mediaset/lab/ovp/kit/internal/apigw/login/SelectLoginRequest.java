/*
 * Body for loginSelect, built by create from a beToken and an id.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import annotations.ValueType;

@ValueType
public abstract class SelectLoginRequest {
    public static SelectLoginRequest create(final String beToken, final String id) {
        return new AutoValue_SelectLoginRequest(beToken, id);
    }

    public abstract String caToken();

    public abstract String id();
}
