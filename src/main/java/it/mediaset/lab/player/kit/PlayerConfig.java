/*
 * Declares the player's configuration as an abstract value type: each setting is an abstract
 * getter, and instances come from the builder returned by builder(), whose concrete class is
 * PlayerKitConfig.Builder. Builder setters return the builder, so values are set by chaining
 * before build(). Every getter returns an object or boxed type, so any of them may be null and
 * callers must check before unboxing.
 */
package it.mediaset.lab.player.kit;

import annotations.ConfigModel;
import annotations.Exported;
import annotations.ValueType;
import it.mediaset.lab.player.kit.config.FreeWheel;
import it.mediaset.lab.player.kit.config.LocalizedStrings;
import it.mediaset.lab.player.kit.config.Smil;
import it.mediaset.lab.player.kit.config.StreamingSettings;
import it.mediaset.lab.player.kit.config.SuperRestart;
import it.mediaset.lab.player.kit.config.Yospace;
import it.mediaset.lab.player.kit.config.Youbora;
import it.mediaset.lab.sdk.internal.ParamsValidator;

import java.util.Map;

@ValueType
@ConfigModel
public abstract class PlayerConfig extends ParamsValidator {

    /**
     * Always returns a fresh PlayerKitConfig.Builder; call build() after setting the wanted
     * values.
     */
    public static Builder builder() {
        return new PlayerKitConfig.Builder();
    }

    /**
     * Kept beside networkMarkerUrl, which is the non-deprecated getter and the one the builder can
     * set.
     */
    @Deprecated
    public abstract String defaultNetworkMarkerUrl();

    public abstract String filmstripUrl();

    public abstract String mediaSelectorRules();

    @Exported
    public abstract Youbora youbora();

    public abstract Long bingeDuration();

    public abstract Long bingeStartAt();

    public abstract Long endWithNextTimeout();

    public abstract Long nowNextRefreshInterval();

    public abstract Long progressInterval();

    public abstract Integer preAdvCountdown();

    public abstract Boolean debug();

    /**
     * Nested lookup: an outer key, then a feature name, gives a Boolean flag, and either level may
     * lack the key and yield null.
     */
    public abstract Map<String, Map<String, Boolean>> skinFeatures();

    public abstract Boolean castEnabled();

    public abstract Smil smil();

    public abstract Yospace yospace();

    public abstract SuperRestart superRestart();

    public abstract StreamingSettings streamingSettings();

    public abstract Integer inactivityThreshold();

    public abstract FreeWheel freeWheel();

    public abstract LocalizedStrings localizedStrings();

    public abstract String abLabel();

    public abstract String networkMarkerUrl();

    public abstract Boolean dynamicAdvActive();

    public abstract String dynamicAdvUrl();

    /**
     * defaultNetworkMarkerUrl, mediaSelectorRules and abLabel have no setter here.
     */
    public abstract static class Builder {

        public abstract Builder youbora(Youbora youbora);

        public abstract Builder debug(Boolean debug);

        public abstract Builder castEnabled(Boolean castEnabled);

        public abstract Builder localizedStrings(LocalizedStrings localizedStrings);

        public abstract Builder dynamicAdvActive(Boolean dynamicAdvActive);

        public abstract Builder dynamicAdvUrl(String dynamicAdvUrl);

        public abstract Builder endWithNextTimeout(Long endWithNextTimeout);

        public abstract Builder nowNextRefreshInterval(Long nowNextRefreshInterval);

        public abstract Builder bingeStartAt(Long bingeStartAt);

        public abstract Builder bingeDuration(Long bingeDuration);

        public abstract Builder progressInterval(Long progressInterval);

        public abstract Builder preAdvCountdown(Integer preAdvCountdown);

        public abstract Builder yospace(Yospace yospace);

        public abstract Builder freeWheel(FreeWheel freeWheel);

        public abstract Builder smil(Smil smil);

        public abstract Builder filmstripUrl(String filmstripUrl);

        public abstract Builder skinFeatures(Map<String, Map<String, Boolean>> skinFeatures);

        public abstract Builder inactivityThreshold(Integer inactivityThreshold);

        public abstract Builder streamingSettings(StreamingSettings streamingSettings);

        public abstract Builder networkMarkerUrl(String networkMarkerUrl);

        public abstract Builder superRestart(SuperRestart superRestart);

        public abstract PlayerConfig build();
    }
}
