/*
 * Body for updatePersona, carrying the id required by UpdatePersonaRequest plus a preferred
 * language and a JSON settings object. The two-argument overloads pass null for whichever of the
 * last two they omit.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import com.google.gson.JsonObject;

import annotations.ValueType;

@ValueType
public abstract class PreferredLanguagesRequest extends UpdatePersonaRequest {
    public static PreferredLanguagesRequest create(String id, String preferredLanguage, JsonObject personaSettings) {
        return new AutoValue_PreferredLanguagesRequest(id, preferredLanguage, personaSettings);
    }

    public static PreferredLanguagesRequest create(String id, String preferredLanguage) {
        return new AutoValue_PreferredLanguagesRequest(id, preferredLanguage, null);
    }

    /**
     * A literal null as the second argument matches both two-argument overloads and does not
     * compile, so cast it to String or JsonObject.
     */
    public static PreferredLanguagesRequest create(String id, JsonObject personaSettings) {
        return new AutoValue_PreferredLanguagesRequest(id, null, personaSettings);
    }

    public abstract JsonObject personaSettings();
    public abstract String preferredLanguage();
}
