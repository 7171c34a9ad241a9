/*
 * Describes an account from the login service: its name, id, persona list with its limit, and
 * nested settings, which AutoValue_AccountApigw stores.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import it.mediaset.lab.sdk.internal.Personas;

import java.util.List;

import annotations.ValueType;

@ValueType
abstract public class AccountApigw {

    abstract public int maxPersonas();
    abstract public String name();
    abstract public String id();
    abstract public List<Personas> personas();
    abstract public AccountSettings accountSettings();

    @ValueType
    abstract public static class AccountSettings {
        /**
         * Kept as a String, so callers compare or parse the text themselves.
         */
        abstract public String pin_enabled();
    }


}
