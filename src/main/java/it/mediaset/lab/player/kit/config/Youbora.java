/*
 * Abstract Youbora settings type with active and debug flags, a host and an exported code.
 * builder() returns an AutoValue_Youbora.Builder, whose build() throws IllegalStateException when
 * code was never set, which makes code the only required property.
 */
package it.mediaset.lab.player.kit.config;

import annotations.ConfigModel;
import annotations.Exported;
import annotations.ValueType;

@ValueType
@ConfigModel
public abstract class Youbora {

    public abstract Boolean active();
    @Exported public abstract String code();
    public abstract Boolean debug();
    public abstract String host();

    public static Builder builder() {
        return new AutoValue_Youbora.Builder();
    }

    public abstract static class Builder {

        public abstract Builder active(Boolean active);
        public abstract Builder code(String code);
        public abstract Builder debug(Boolean debug);
        public abstract Builder host(String host);

        public abstract Youbora build();
    }
}
