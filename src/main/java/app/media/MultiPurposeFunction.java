/*
 * Implements mapping functions, filters and a Bundle creator in one class, with the int kind
 * selecting the branch in apply and test. apply reads the login flag, converts the app's player
 * config model into the player kit's PlayerConfig, extracts token data, exposes map entries, or
 * takes an event payload. test filters auth responses, Booleans, media items and permission
 * results. fromBundle ignores kind and always rebuilds a StarRating, matching the layout
 * StarRating.toBundle writes. applyItems hands a list straight to the player.
 */
package app.media;

import android.os.Bundle;

import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.session.MediaSession;

import app.config2.AuthConfig;

import app.player.controls.BingeState;

import it.mediaset.lab.login.kit.internal.LoginKitUtils;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.MediaType;
import it.mediaset.lab.player.kit.PlayerConfig;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.config.LocalizedStrings;
import it.mediaset.lab.player.kit.config.Smil;
import it.mediaset.lab.player.kit.config.SuperRestart;
import it.mediaset.lab.player.kit.internal.PlayerInternalEvent;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import result.PermissionResult;

import player.VideoPlayer;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Map;

public final class MultiPurposeFunction implements Bundleable.Creator, Function, Predicate {
    public final int kind;

    public MultiPurposeFunction(int i) {
        this.kind = i;
    }

    @Override 
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((AuthConfig) obj).loginRequired;
            case 1:
                // Both builder chains copy the same fields. The super restart block is added only
                // when both the CTA text and the CTA link are non-null.
                it.obvara.tg5.config.model.kit.PlayerConfig playerConfig = (it.obvara.tg5.config.model.kit.PlayerConfig) obj;
                if (playerConfig.superRestartCtaText == null || playerConfig.superRestartCtaLink == null) {
                    // For example, text set but link null lands here, so superRestartEnabled,
                    // gracePeriod and messageEnabled are dropped as well.
                    PlayerConfig.Builder bingeStartAt = PlayerConfig.builder()
                            .bingeStartAt(playerConfig.bingeStartAt)
                            .castEnabled(playerConfig.castEnabled)
                            .debug(playerConfig.debug)
                            .dynamicAdvActive(playerConfig.dynamicAdvActive)
                            .dynamicAdvUrl(playerConfig.dynamicAdvUrl)
                            .endWithNextTimeout(playerConfig.endWithNextTimeout)
                            .freeWheel(playerConfig.buildFreeWheel())
                            .nowNextRefreshInterval(playerConfig.nowNextRefreshInterval)
                            .progressInterval(playerConfig.progressInterval)
                            .yospace(playerConfig.buildYospace())
                            .youbora(playerConfig.buildYoubora())
                            .smil(Smil.builder().cacheMaxAge(playerConfig.smilCacheMaxAge).cacheMaxItems(playerConfig.smilCacheMaxItems).build())
                            .localizedStrings(LocalizedStrings.builder().currentlyPlayingOnDevice(playerConfig.localizedStringsCurrentlyPlayingOnDevice).channelPoolPlayingStream(playerConfig.localizedStringsChannelPoolPlayingStream).build())
                            .filmstripUrl(playerConfig.filmstripUrl)
                            .networkMarkerUrl(playerConfig.networkMarkerUrl)
                            .preAdvCountdown(playerConfig.preAdvCountdown).skinFeatures(playerConfig.skinFeatures)
                            .inactivityThreshold(playerConfig.inactivityThreshold)
                            .streamingSettings(playerConfig.buildStreamingSettings())

                    .bingeDuration(playerConfig.bingeDuration);
                    return bingeStartAt.build();
                }
                // This chain is the same as the one above, plus a SuperRestart holding all five
                // super restart fields.
                return PlayerConfig.builder()
                        .bingeStartAt(playerConfig.bingeStartAt)
                        .castEnabled(playerConfig.castEnabled)
                        .debug(playerConfig.debug)
                        .dynamicAdvActive(playerConfig.dynamicAdvActive)
                        .dynamicAdvUrl(playerConfig.dynamicAdvUrl)
                        .endWithNextTimeout(playerConfig.endWithNextTimeout)
                        .freeWheel(playerConfig.buildFreeWheel())
                        .nowNextRefreshInterval(playerConfig.nowNextRefreshInterval)
                        .progressInterval(playerConfig.progressInterval)
                        .yospace(playerConfig.buildYospace())
                        .youbora(playerConfig.buildYoubora())
                        .smil(Smil.builder().cacheMaxAge(playerConfig.smilCacheMaxAge).cacheMaxItems(playerConfig.smilCacheMaxItems).build())
                        .localizedStrings(LocalizedStrings.builder().currentlyPlayingOnDevice(playerConfig.localizedStringsCurrentlyPlayingOnDevice).channelPoolPlayingStream(playerConfig.localizedStringsChannelPoolPlayingStream).build())
                        .filmstripUrl(playerConfig.filmstripUrl)
                        .networkMarkerUrl(playerConfig.networkMarkerUrl)
                        .preAdvCountdown(playerConfig.preAdvCountdown)
                        .skinFeatures(playerConfig.skinFeatures)
                        .inactivityThreshold(playerConfig.inactivityThreshold)
                        .streamingSettings(playerConfig.buildStreamingSettings())
                        .bingeDuration(playerConfig.bingeDuration)
                        .superRestart(SuperRestart.builder()
                                .ctaText(playerConfig.superRestartCtaText)
                                .ctaLink(playerConfig.superRestartCtaLink)
                                .enabled(playerConfig.superRestartEnabled)
                                .gracePeriod(playerConfig.superRestartGracePeriod)
                                .messageEnabled(playerConfig.superRestartMessageEnabled)
                                .build())
                        .build();
            case 2:
                return LoginKitUtils.optionalTokenData((TokenState) obj);
            case 3:
                // Returns the map's entry-set view, so later changes to the map show through it.
                return ((Map) obj).entrySet();
            default:
                return ((PlayerInternalEvent) obj).getPayload();
        }
    }

    /**
     * The controller info is not used; the given list replaces the player's media items.
     */
    public void applyItems(Player player, MediaSession.ControllerInfo connectionRequest, List list) {
        player.setMediaItems(list);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Requires the type field to be 2, the value StarRating.toBundle writes. A bundle with no
        // type reads as -1 and fails with IllegalArgumentException.
        Assertions.checkArgument(bundle.getInt(Rating.FIELD_TYPE, -1) == 2);
        // When the key is absent, the scale defaults to 5 stars.
        int i = bundle.getInt(StarRating.maxStarsKey, 5);
        float f = bundle.getFloat(StarRating.starRatingKey, -1.0f);
        // A rating of -1 means unrated, the same sentinel the one-argument constructor stores, so
        // an unrated rating round-trips as unrated.
        if (f == -1.0f) {
            return new StarRating(i);
        }
        // The constructor rejects out-of-range values; for example, 6.0 with 5 stars throws.
        return new StarRating(f, i);
    }

    @Override 
    public boolean test(Object obj) {
        switch (this.kind) {
            case 4:
                return ((AuthResponse) obj).isPresent();
            case 5:
                Boolean bool = (Boolean) obj;
                int i = VideoPlayer.ZERO_INDEX;
                return bool.booleanValue();
            case 6:
                MediaItem2 mediaItem2 = (MediaItem2) obj;
                int i2 = PlayerController.INITIAL_STATE;
                // Passes every item whose type is not VOD, including an item with a null type.
                return MediaType.VOD != mediaItem2.type;
            case 7:
                AuthResponse authResponse = (AuthResponse) obj;
                int i3 = PlayerController.INITIAL_STATE;
                // Passes when the response is empty or holds any value other than CLOSED_BY_USER.
                return !authResponse.isPresent() || authResponse.get() != BingeState.CLOSED_BY_USER;
            default:
                // Every other kind passes only permission results whose code is 3.
                return ((PermissionResult) obj).getCode() == 3;
        }
    }
}
