/*
 * Holds the player configuration as final fields, set once by the private constructor and read
 * through the PlayerConfig accessor overrides. Instances come from the nested Builder. Its setters
 * store values into public fields and return the builder for chaining, and build() checks that
 * youbora is set before copying the fields across. Equality and hashing cover all twenty-four
 * fields, and equals accepts any PlayerConfig and compares it through its accessors. Three
 * properties, abLabel, mediaSelectorRules and defaultNetworkMarkerUrl, have no builder field and
 * are always passed as null by build().
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.player.kit.config.FreeWheel;
import it.mediaset.lab.player.kit.config.LocalizedStrings;
import it.mediaset.lab.player.kit.config.Smil;
import it.mediaset.lab.player.kit.config.StreamingSettings;
import it.mediaset.lab.player.kit.config.SuperRestart;
import it.mediaset.lab.player.kit.config.Yospace;
import it.mediaset.lab.player.kit.config.Youbora;
import annotations.ConfigModel;
import annotations.Exported;

import java.util.Map;

/**
 * Immutable implementation of {@link PlayerConfig}.
 */
@ConfigModel
public final class PlayerKitConfig extends PlayerConfig {

    /**
     * This is the only required field. build() refuses a null youbora, so equals and hashCode call
     * its methods without a null check.
     */
    @Exported
    private final Youbora youbora;
    /**
     * Every field other than youbora may be null. equals treats two nulls as equal, and hashCode
     * counts a null as 0.
     */
    private final Boolean debug;
    private final Boolean castEnabled;
    private final LocalizedStrings localizedStrings;
    /**
     * Always null on a config made by Builder, because build() passes null in this position.
     */
    private final String abLabel;
    private final Boolean dynamicAdvActive;
    private final String dynamicAdvUrl;
    private final Long endWithNextTimeout;
    private final Long nowNextRefreshInterval;
    /**
     * Always null on a config made by Builder, for the same reason as abLabel.
     */
    private final String mediaSelectorRules;
    private final Long bingeStartAt;
    private final Long bingeDuration;
    private final Long progressInterval;
    private final Integer preAdvCountdown;
    private final Yospace yospace;
    private final FreeWheel freeWheel;
    private final Smil smil;
    private final String filmstripUrl;
    /**
     * Always null on a config made by Builder, which has no field for it.
     */
    @Deprecated private final String defaultNetworkMarkerUrl;
    /**
     * Compared and hashed through Map.equals and Map.hashCode, so map contents decide equality
     * rather than the map's identity.
     */
    private final Map<String, Map<String, Boolean>> skinFeatures;
    private final Integer inactivityThreshold;
    private final StreamingSettings streamingSettings;
    private final String networkMarkerUrl;
    private final SuperRestart superRestart;

    /**
     * The constructor is private, so Builder.build() is the only way to create an instance.
     * Arguments are stored in parameter order with no checks of their own, which means the youbora
     * check lives only in build().
     */
    private PlayerKitConfig(
        Youbora youbora,
        Boolean debug,
        Boolean castEnabled,
        LocalizedStrings localizedStrings,
        String abLabel,
        Boolean dynamicAdvActive,
        String dynamicAdvUrl,
        Long endWithNextTimeout,
        Long nowNextRefreshInterval,
        String mediaSelectorRules,
        Long bingeStartAt,
        Long bingeDuration,
        Long progressInterval,
        Integer preAdvCountdown,
        Yospace yospace,
        FreeWheel freeWheel,
        Smil smil,
        String filmstripUrl,
        String defaultNetworkMarkerUrl,
        Map<String, Map<String, Boolean>> skinFeatures,
        Integer inactivityThreshold,
        StreamingSettings streamingSettings,
        String networkMarkerUrl,
        SuperRestart superRestart
    ) {
        this.youbora = youbora;
        this.debug = debug;
        this.castEnabled = castEnabled;
        this.localizedStrings = localizedStrings;
        this.abLabel = abLabel;
        this.dynamicAdvActive = dynamicAdvActive;
        this.dynamicAdvUrl = dynamicAdvUrl;
        this.endWithNextTimeout = endWithNextTimeout;
        this.nowNextRefreshInterval = nowNextRefreshInterval;
        this.mediaSelectorRules = mediaSelectorRules;
        this.bingeStartAt = bingeStartAt;
        this.bingeDuration = bingeDuration;
        this.progressInterval = progressInterval;
        this.preAdvCountdown = preAdvCountdown;
        this.yospace = yospace;
        this.freeWheel = freeWheel;
        this.smil = smil;
        this.filmstripUrl = filmstripUrl;
        this.defaultNetworkMarkerUrl = defaultNetworkMarkerUrl;
        this.skinFeatures = skinFeatures;
        this.inactivityThreshold = inactivityThreshold;
        this.streamingSettings = streamingSettings;
        this.networkMarkerUrl = networkMarkerUrl;
        this.superRestart = superRestart;
    }

    /**
     * Returns null on every builder-made instance.
     */
    @Override
    public String abLabel() {
        return abLabel;
    }

    @Override
    public Long bingeDuration() {
        return bingeDuration;
    }

    @Override
    public Long bingeStartAt() {
        return  bingeStartAt;
    }

    @Override
    public Boolean castEnabled() {
        return castEnabled;
    }

    @Override
    public Boolean debug() {
        return debug;
    }

    /**
     * Returns null on every builder-made instance.
     */
    @Override
    @Deprecated
    public String defaultNetworkMarkerUrl() {
        return defaultNetworkMarkerUrl;
    }

    @Override
    public Boolean dynamicAdvActive() {
        return dynamicAdvActive;
    }

    @Override
    public String dynamicAdvUrl() {
        return dynamicAdvUrl;
    }

    @Override
    public Long endWithNextTimeout() {
        return endWithNextTimeout;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        // A same-reference check skips the field comparisons.
        if (o == this) {
            result = true;
        } else if (o instanceof PlayerConfig) {
            PlayerConfig that = (PlayerConfig) o;
            // Each nullable field matches when both sides are null or when equals() holds; youbora
            // alone is compared directly because build() guarantees it is non-null. The && chain
            // stops at the first mismatch, so later fields are not read.
            result = youbora.equals(that.youbora())
                && (debug == null ? that.debug() == null : debug.equals(that.debug()))
                && (castEnabled == null ? that.castEnabled() == null : castEnabled.equals(that.castEnabled()))
                && (localizedStrings == null ? that.localizedStrings() == null : localizedStrings.equals(that.localizedStrings()))
                && (abLabel == null ? that.abLabel() == null : abLabel.equals(that.abLabel()))
                && (dynamicAdvActive == null ? that.dynamicAdvActive() == null : dynamicAdvActive.equals(that.dynamicAdvActive()))
                && (dynamicAdvUrl == null ? that.dynamicAdvUrl() == null : dynamicAdvUrl.equals(that.dynamicAdvUrl()))
                && (endWithNextTimeout == null ? that.endWithNextTimeout() == null : endWithNextTimeout.equals(that.endWithNextTimeout()))
                && (nowNextRefreshInterval == null ? that.nowNextRefreshInterval() == null : nowNextRefreshInterval.equals(that.nowNextRefreshInterval()))
                && (mediaSelectorRules == null ? that.mediaSelectorRules() == null : mediaSelectorRules.equals(that.mediaSelectorRules()))
                && (bingeStartAt == null ? that.bingeStartAt() == null : bingeStartAt.equals(that.bingeStartAt()))
                && (bingeDuration == null ? that.bingeDuration() == null : bingeDuration.equals(that.bingeDuration()))
                && (progressInterval == null ? that.progressInterval() == null : progressInterval.equals(that.progressInterval()))
                && (preAdvCountdown == null ? that.preAdvCountdown() == null : preAdvCountdown.equals(that.preAdvCountdown()))
                && (yospace == null ? that.yospace() == null : yospace.equals(that.yospace()))
                && (freeWheel == null ? that.freeWheel() == null : freeWheel.equals(that.freeWheel()))
                && (smil == null ? that.smil() == null : smil.equals(that.smil()))
                && (filmstripUrl == null ? that.filmstripUrl() == null : filmstripUrl.equals(that.filmstripUrl()))
                && (defaultNetworkMarkerUrl == null ? that.defaultNetworkMarkerUrl() == null : defaultNetworkMarkerUrl.equals(that.defaultNetworkMarkerUrl()))
                && (skinFeatures == null ? that.skinFeatures() == null : skinFeatures.equals(that.skinFeatures()))
                && (inactivityThreshold == null ? that.inactivityThreshold() == null : inactivityThreshold.equals(that.inactivityThreshold()))
                && (streamingSettings == null ? that.streamingSettings() == null : streamingSettings.equals(that.streamingSettings()))
                && (networkMarkerUrl == null ? that.networkMarkerUrl() == null : networkMarkerUrl.equals(that.networkMarkerUrl()))
                && (superRestart == null ? that.superRestart() == null : superRestart.equals(that.superRestart()));
        } else {
            // Any object that is not a PlayerConfig, including null, is never equal.
            result = false;
        }
        return result;
    }

    @Override
    public String filmstripUrl() {
        return filmstripUrl;
    }

    @Override
    public FreeWheel freeWheel() {
        return freeWheel;
    }

    @Override
    public int hashCode() {
        // Folds each field into the hash in declaration order. It starts at 1000003, and for each
        // field it XORs in the field's hash and then multiplies by 1000003, with int overflow
        // wrapping silently. For example, a youbora hash of 5 gives 1000003 ^ 5 = 1000006 before
        // the first multiply.
        int h$;
        h$ = 1000003;
        // No null guard is needed here, because build() never lets youbora be null.
        h$ ^= youbora.hashCode();
        h$ *= 1000003;
        // A null field contributes 0, so two configs that are both null in a field still hash
        // alike, matching equals.
        h$ ^= (debug == null) ? 0 : debug.hashCode();
        h$ *= 1000003;
        h$ ^= (castEnabled == null) ? 0 : castEnabled.hashCode();
        h$ *= 1000003;
        h$ ^= (localizedStrings == null) ? 0 : localizedStrings.hashCode();
        h$ *= 1000003;
        h$ ^= (abLabel == null) ? 0 : abLabel.hashCode();
        h$ *= 1000003;
        h$ ^= (dynamicAdvActive == null) ? 0 : dynamicAdvActive.hashCode();
        h$ *= 1000003;
        h$ ^= (dynamicAdvUrl == null) ? 0 : dynamicAdvUrl.hashCode();
        h$ *= 1000003;
        h$ ^= (endWithNextTimeout == null) ? 0 : endWithNextTimeout.hashCode();
        h$ *= 1000003;
        h$ ^= (nowNextRefreshInterval == null) ? 0 : nowNextRefreshInterval.hashCode();
        h$ *= 1000003;
        h$ ^= (mediaSelectorRules == null) ? 0 : mediaSelectorRules.hashCode();
        h$ *= 1000003;
        h$ ^= (bingeStartAt == null) ? 0 : bingeStartAt.hashCode();
        h$ *= 1000003;
        h$ ^= (bingeDuration == null) ? 0 : bingeDuration.hashCode();
        h$ *= 1000003;
        h$ ^= (progressInterval == null) ? 0 : progressInterval.hashCode();
        h$ *= 1000003;
        h$ ^= (preAdvCountdown == null) ? 0 : preAdvCountdown.hashCode();
        h$ *= 1000003;
        h$ ^= (yospace == null) ? 0 : yospace.hashCode();
        h$ *= 1000003;
        h$ ^= (freeWheel == null) ? 0 : freeWheel.hashCode();
        h$ *= 1000003;
        h$ ^= (smil == null) ? 0 : smil.hashCode();
        h$ *= 1000003;
        h$ ^= (filmstripUrl == null) ? 0 : filmstripUrl.hashCode();
        h$ *= 1000003;
        h$ ^= (defaultNetworkMarkerUrl == null) ? 0 : defaultNetworkMarkerUrl.hashCode();
        h$ *= 1000003;
        h$ ^= (skinFeatures == null) ? 0 : skinFeatures.hashCode();
        h$ *= 1000003;
        h$ ^= (inactivityThreshold == null) ? 0 : inactivityThreshold.hashCode();
        h$ *= 1000003;
        h$ ^= (streamingSettings == null) ? 0 : streamingSettings.hashCode();
        h$ *= 1000003;
        h$ ^= (networkMarkerUrl == null) ? 0 : networkMarkerUrl.hashCode();
        h$ *= 1000003;
        // The last field is XORed in without a trailing multiply, and the result is returned as
        // is.
        h$ ^= (superRestart == null) ? 0 : superRestart.hashCode();
        return h$;
    }

    @Override
    public Integer inactivityThreshold() {
        return inactivityThreshold;
    }

    @Override
    public LocalizedStrings localizedStrings() {
        return localizedStrings;
    }

    @Override
    public String mediaSelectorRules() {
        return mediaSelectorRules;
    }

    @Override
    public String networkMarkerUrl() {
        return networkMarkerUrl;
    }

    @Override
    public Long nowNextRefreshInterval() {
        return nowNextRefreshInterval;
    }

    @Override
    public Integer preAdvCountdown() {
        return preAdvCountdown;
    }

    @Override
    public Long progressInterval() {
        return progressInterval;
    }

    @Override
    public Map<String, Map<String, Boolean>> skinFeatures() {
        return skinFeatures;
    }

    @Override
    public Smil smil() {
        return smil;
    }

    @Override
    public StreamingSettings streamingSettings() {
        return streamingSettings;
    }

    @Override
    public SuperRestart superRestart() {
        return superRestart;
    }

    @Override
    public String toString() {
        // Lists all twenty-four fields in declaration order inside braces after a fixed label.
        // Nested values print through their own toString and nulls print as null.
        return "RTILabPlayerKitConfig{"
            + "youbora=" + youbora
            + ", debug=" + debug
            + ", castEnabled=" + castEnabled
            + ", localizedStrings=" + localizedStrings
            + ", abLabel=" + abLabel
            + ", dynamicAdvActive=" + dynamicAdvActive
            + ", dynamicAdvUrl=" + dynamicAdvUrl
            + ", endWithNextTimeout=" + endWithNextTimeout
            + ", nowNextRefreshInterval=" + nowNextRefreshInterval
            + ", mediaSelectorRules=" + mediaSelectorRules
            + ", bingeStartAt=" + bingeStartAt
            + ", bingeDuration=" + bingeDuration
            + ", progressInterval=" + progressInterval
            + ", preAdvCountdown=" + preAdvCountdown
            + ", yospace=" + yospace
            + ", freeWheel=" + freeWheel
            + ", smil=" + smil
            + ", filmstripUrl=" + filmstripUrl
            + ", defaultNetworkMarkerUrl=" + defaultNetworkMarkerUrl
            + ", skinFeatures=" + skinFeatures
            + ", inactivityThreshold=" + inactivityThreshold
            + ", streamingSettings=" + streamingSettings
            + ", networkMarkerUrl=" + networkMarkerUrl
            + ", superRestart=" + superRestart
            + "}";
    }

    @Override
    public Yospace yospace() {
        return yospace;
    }

    @Override
    @Exported
    public Youbora youbora() {
        return youbora;
    }

    /**
     * {@link PlayerKitConfig} builder.
     *
     * @see PlayerConfig.Builder
     */
    public static final class Builder extends PlayerConfig.Builder {
        /**
         * The fields are public and can be set directly or through the chained setters. All start
         * null, and anything left null passes straight into the built config, except youbora,
         * which build() requires.
         */
        public Youbora youbora;
        public Boolean debug;
        public Boolean castEnabled;
        public LocalizedStrings localizedStrings;
        public Boolean dynamicAdvActive;
        public String dynamicAdvUrl;
        public Long endWithNextTimeout;
        public Long nowNextRefreshInterval;
        public Long bingeStartAt;
        public Long bingeDuration;
        public Long progressInterval;
        public Integer preAdvCountdown;
        public Yospace yospace;
        public FreeWheel freeWheel;
        public Smil smil;
        public String filmstripUrl;
        public Map<String, Map<String, Boolean>> skinFeatures;
        public Integer inactivityThreshold;
        public StreamingSettings streamingSettings;
        public String networkMarkerUrl;
        public SuperRestart superRestart;

        /**
         * Each setter stores its argument as given, null included, and returns this so calls can
         * be chained.
         */
        @Override
        public final PlayerConfig.Builder youbora(Youbora youbora) {
            this.youbora = youbora;
            return this;
        }

        @Override
        public final PlayerConfig.Builder debug(Boolean debug) {
            this.debug = debug;
            return this;
        }

        @Override
        public final PlayerConfig.Builder castEnabled(Boolean castEnabled) {
            this.castEnabled = castEnabled;
            return this;
        }

        @Override
        public final PlayerConfig.Builder localizedStrings(LocalizedStrings localizedStrings) {
            this.localizedStrings = localizedStrings;
            return this;
        }

        @Override
        public final PlayerConfig.Builder dynamicAdvActive(Boolean dynamicAdvActive) {
            this.dynamicAdvActive = dynamicAdvActive;
            return this;
        }

        @Override
        public final PlayerConfig.Builder dynamicAdvUrl(String dynamicAdvUrl) {
            this.dynamicAdvUrl = dynamicAdvUrl;
            return this;
        }

        @Override
        public final PlayerConfig.Builder endWithNextTimeout(Long endWithNextTimeout) {
            this.endWithNextTimeout = endWithNextTimeout;
            return this;
        }

        @Override
        public final PlayerConfig.Builder nowNextRefreshInterval(Long nowNextRefreshInterval) {
            this.nowNextRefreshInterval = nowNextRefreshInterval;
            return this;
        }

        @Override
        public final PlayerConfig.Builder bingeStartAt(Long bingeStartAt) {
            this.bingeStartAt = bingeStartAt;
            return this;
        }

        @Override
        public final PlayerConfig.Builder bingeDuration(Long bingeDuration) {
            this.bingeDuration = bingeDuration;
            return this;
        }

        @Override
        public final PlayerConfig.Builder progressInterval(Long progressInterval) {
            this.progressInterval = progressInterval;
            return this;
        }

        @Override
        public final PlayerConfig.Builder preAdvCountdown(Integer preAdvCountdown) {
            this.preAdvCountdown = preAdvCountdown;
            return this;
        }

        @Override
        public final PlayerConfig.Builder yospace(Yospace yospace) {
            this.yospace = yospace;
            return this;
        }

        @Override
        public final PlayerConfig.Builder freeWheel(FreeWheel freeWheel) {
            this.freeWheel = freeWheel;
            return this;
        }

        @Override
        public final PlayerConfig.Builder smil(Smil smil) {
            this.smil = smil;
            return this;
        }

        @Override
        public final PlayerConfig.Builder filmstripUrl(String filmstripUrl) {
            this.filmstripUrl = filmstripUrl;
            return this;
        }

        /**
         * The map reference is stored as passed. Later changes to that map by the caller show up
         * in every config built from it.
         */
        @Override
        public final PlayerConfig.Builder skinFeatures(Map<String, Map<String, Boolean>> skinFeatures) {
            this.skinFeatures = skinFeatures;
            return this;
        }

        @Override
        public final PlayerConfig.Builder inactivityThreshold(Integer inactivityThreshold) {
            this.inactivityThreshold = inactivityThreshold;
            return this;
        }

        @Override
        public final PlayerConfig.Builder streamingSettings(StreamingSettings streamingSettings) {
            this.streamingSettings = streamingSettings;
            return this;
        }

        @Override
        public final PlayerConfig.Builder networkMarkerUrl(String networkMarkerUrl) {
            this.networkMarkerUrl = networkMarkerUrl;
            return this;
        }

        @Override
        public final PlayerConfig.Builder superRestart(SuperRestart superRestart) {
            this.superRestart = superRestart;
            return this;
        }

        @Override
        public final PlayerKitConfig build() {
            // Collects the names of unset required properties into one message. With youbora
            // unset, the exception reads "Missing required properties: youbora".
            String missing = "";
            if (youbora == null) {
                missing += " youbora";
            }
            // An empty missing string means every required property is present.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Arguments follow the constructor's parameter order. The three nulls fill abLabel,
            // mediaSelectorRules and defaultNetworkMarkerUrl, for which the builder has no fields.
            // The builder is not reset, so calling build() again yields another config equal to
            // the first.
            return new PlayerKitConfig(
                youbora,
                debug,
                castEnabled,
                localizedStrings,
                null,
                dynamicAdvActive,
                dynamicAdvUrl,
                endWithNextTimeout,
                nowNextRefreshInterval,
                null,
                bingeStartAt,
                bingeDuration,
                progressInterval,
                preAdvCountdown,
                yospace,
                freeWheel,
                smil,
                filmstripUrl,
                null,
                skinFeatures,
                inactivityThreshold,
                streamingSettings,
                networkMarkerUrl,
                superRestart
            );
        }
    }
}
