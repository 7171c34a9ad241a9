package callbacks;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.PlayerKitConfig;
import it.mediaset.lab.player.kit.config.LocalizedStrings;
import it.mediaset.lab.player.kit.config.Smil;
import it.mediaset.lab.player.kit.config.SuperRestart;
import it.obvara.tg5.config.model.kit.PlayerConfig;

/**
 * Turns the app's player remote config into the player kit's config; values absent from the
 * remote config stay null.
 */
public final class PlayerConfigMapper implements Function {
    public final int kind;

    public PlayerConfigMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        PlayerConfig config = (PlayerConfig) value;
        PlayerKitConfig.Builder builder = (PlayerKitConfig.Builder) it.mediaset.lab.player.kit.PlayerConfig.builder();
        builder.youbora = config.buildYoubora();
        builder.debug = config.debug;
        builder.castEnabled = config.castEnabled;
        builder.localizedStrings = LocalizedStrings.builder()
                .currentlyPlayingOnDevice(config.localizedStringsCurrentlyPlayingOnDevice)
                .channelPoolPlayingStream(config.localizedStringsChannelPoolPlayingStream)
                .build();
        builder.dynamicAdvActive = config.dynamicAdvActive;
        builder.dynamicAdvUrl = config.dynamicAdvUrl;
        builder.endWithNextTimeout = config.endWithNextTimeout;
        builder.nowNextRefreshInterval = config.nowNextRefreshInterval;
        builder.bingeStartAt = config.bingeStartAt;
        builder.bingeDuration = config.bingeDuration;
        builder.progressInterval = config.progressInterval;
        builder.preAdvCountdown = config.preAdvCountdown;
        builder.yospace = config.buildYospace();
        builder.freeWheel = config.buildFreeWheel();
        builder.smil = Smil.builder()
                .cacheMaxAge(config.smilCacheMaxAge)
                .cacheMaxItems(config.smilCacheMaxItems)
                .build();
        builder.filmstripUrl = config.filmstripUrl;
        builder.skinFeatures = config.skinFeatures;
        builder.inactivityThreshold = config.inactivityThreshold;
        builder.streamingSettings = config.buildStreamingSettings();
        builder.networkMarkerUrl = config.networkMarkerUrl;
        builder.superRestart = SuperRestart.builder()
                .enabled(config.superRestartEnabled)
                .messageEnabled(config.superRestartMessageEnabled)
                .gracePeriod(config.superRestartGracePeriod)
                .ctaText(config.superRestartCtaText)
                .ctaLink(config.superRestartCtaLink)
                .build();
        return builder.build();
    }
}
