/*
 * Immutable Yospace settings: active and debug flags, a player profile and a policy id, all boxed
 * so any of them may be null. Callers build one through builder(), the chained Builder setters and
 * build().
 */
package it.mediaset.lab.player.kit.config;

import annotations.ConfigModel;
import annotations.ValueType;

@ValueType
@ConfigModel
public abstract class Yospace {

    public abstract Boolean active();
    public abstract Boolean debug();
    public abstract String playerProfile();
    public abstract String policyId();

    public static Builder builder() {
        return new AutoValue_Yospace.Builder();
    }

    public abstract static class Builder {

        public abstract Builder active(Boolean active);
        public abstract Builder debug(Boolean debug);
        public abstract Builder playerProfile(String playerProfile);
        public abstract Builder policyId(String policyId);

        public abstract Yospace build();
    }

}
