/*
 * Abstract value type of eight nullable session fields, read by the AuthManager validators,
 * AuthStateMerger and PersonaSelector. New instances start from builder(), and copies with changes
 * come from toBuilder(). In both cases the concrete builder is AutoValue_TokenData's.
 */
package it.mediaset.lab.sdk.internal.auth;

import it.mediaset.lab.sdk.internal.Personas;

import java.util.List;

@annotations.ValueType
public abstract class TokenData {
    public abstract String sid();

    public abstract String caToken();

    public abstract String beToken();

    public abstract Personas persona();

    public abstract List<Personas> personas();

    public abstract String adminBeToken();

    public abstract Long beTokenDuration();

    public abstract String personaId();

    /**
     * Returns a builder preloaded with this instance's values, used to derive a changed copy.
     */
    public abstract TokenData.TokenDataBuilder toBuilder();

    /**
     * Every field starts null, and build() rejects nothing, so readers must handle missing values.
     */
    public static TokenDataBuilder builder() {
        return new AutoValue_TokenData.AutoValueTokenDataBuilder();
    }

    public abstract static class TokenDataBuilder {
        public abstract TokenDataBuilder sid(String sid);

        public abstract TokenDataBuilder caToken(String caToken);

        public abstract TokenDataBuilder beToken(String beToken);

        public abstract TokenDataBuilder persona(Personas persona);

        public abstract TokenDataBuilder personas(List<Personas> personas);

        public abstract TokenDataBuilder adminBeToken(String adminBeToken);

        public abstract TokenDataBuilder beTokenDuration(Long beTokenDuration);

        public abstract TokenDataBuilder personaId(String personaId);

        public abstract TokenData build();
    }
}
