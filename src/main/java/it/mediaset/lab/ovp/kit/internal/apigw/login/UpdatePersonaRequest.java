/*
 * Common base for persona update bodies; every concrete subclass must supply an id.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

public abstract class UpdatePersonaRequest {
    public abstract String id();
}
