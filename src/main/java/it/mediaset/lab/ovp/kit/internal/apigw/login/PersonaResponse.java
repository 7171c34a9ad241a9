/*
 * Value type pairing the base gateway response fields with a Personas payload read through
 * persona().
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import it.mediaset.lab.ovp.kit.internal.apigw.BaseAPIGWResponse;
import it.mediaset.lab.sdk.internal.Personas;

import annotations.ValueType;

@ValueType
public abstract class PersonaResponse extends BaseAPIGWResponse {
    public abstract Personas persona();
}
