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

/**
 * Immutable player settings built through the generated builder; boxed getters can return null
 * when a value is not set.
 */
@ValueType
@ConfigModel
public abstract class PlayerConfig extends ParamsValidator {

    public static Builder builder() {
        return new PlayerKitConfig.Builder();
    }

    /**
     * Kept for existing callers; networkMarkerUrl is the replacing getter.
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

    public abstract static class Builder {

    }
}
