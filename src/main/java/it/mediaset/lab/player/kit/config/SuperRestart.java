/*
 * Immutable super restart settings: an enabled flag, a messageEnabled flag, a grace period and the
 * ctaText and ctaLink strings. Each field is boxed and may be null. Instances are assembled
 * through builder(), the chained Builder setters and build().
 */
package it.mediaset.lab.player.kit.config;

import annotations.ConfigModel;
import annotations.ValueType;

@ValueType
@ConfigModel
public abstract class SuperRestart {

    public abstract Boolean enabled();
    public abstract Boolean messageEnabled();
    public abstract Integer gracePeriod();
    public abstract String ctaText();
    public abstract String ctaLink();

    public static Builder builder() {
        return new AutoValue_SuperRestart.Builder();
    }

    public abstract static class Builder {

        public abstract Builder enabled(Boolean enabled);
        public abstract Builder messageEnabled(Boolean messageEnabled);
        public abstract Builder gracePeriod(Integer gracePeriod);
        public abstract Builder ctaText(String ctaText);
        public abstract Builder ctaLink(String ctaLink);

        public abstract SuperRestart build();
    }

}
