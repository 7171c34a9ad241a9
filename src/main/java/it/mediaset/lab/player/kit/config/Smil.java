/*
 * Immutable SMIL cache settings, a cacheMaxAge and a cacheMaxItems, both boxed Integers that may
 * be null, built through builder(), the chained setters and build().
 */
package it.mediaset.lab.player.kit.config;

import annotations.ConfigModel;
import annotations.ValueType;

@ValueType
@ConfigModel
public abstract class Smil {

    public abstract Integer cacheMaxAge();
    public abstract Integer cacheMaxItems();

    public static Builder builder() {
        return new AutoValue_Smil.Builder();
    }

    public abstract static class Builder {

        public abstract Builder cacheMaxAge(Integer cacheMaxAge);
        public abstract Builder cacheMaxItems(Integer cacheMaxItems);

        public abstract Smil build();
    }

}
