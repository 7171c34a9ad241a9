/*
 * Immutable user profile value: ids, display name and avatar, an admin flag, allowed parental
 * ratings, type, preferred language and a raw Gson settings object.
 */
package it.mediaset.lab.sdk.internal;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.List;

import annotations.ValueType;

@ValueType
public abstract class Personas {

    public static final String PREFERRED_SUBLANGUAGE = "preferredSubLanguage";

    public abstract JsonObject personaSettings();


    public abstract String id();

    public abstract String shortId();

    public abstract String avatar();

    public abstract String name();

    public abstract boolean isAdmin();

    public abstract List<String> maxParentalRatings();

    public abstract String type();

    public abstract String preferredLanguage();

    public String getPreferredSubLanguage() {
        // Each test guards the next: settings present, key present, value a primitive so
        // getAsString cannot fail on an object or array, and non-empty text; a JSON null or an
        // empty string gives null.
        if (personaSettings() != null && personaSettings().has(PREFERRED_SUBLANGUAGE) && personaSettings().get(PREFERRED_SUBLANGUAGE).isJsonPrimitive() && !TextUtils.isEmpty(personaSettings().get(PREFERRED_SUBLANGUAGE).getAsString())) {
            return personaSettings().get(PREFERRED_SUBLANGUAGE).getAsString();
        }
        return null;
    }

}
