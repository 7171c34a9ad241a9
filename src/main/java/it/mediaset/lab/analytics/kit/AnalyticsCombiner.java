/*
 * A two-input function that builds menu items from a preferred selection and an array of language
 * codes, using the player view's resources and a fresh PlaybackEventBuilder on each call.
 */
package it.mediaset.lab.analytics.kit;

import io.reactivex.functions.BiFunction;

import it.mediaset.lab.player.kit.PlaybackEvent;
import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;

/**
 * Kind 1 (a PlayerView, LanguageStreamMapper): combines the preferred audio language with the
 * media item's audio languages into the audio menu items (built with a PlaybackEventBuilder, so no
 * "none" entry), as the subtitle menu's SubtitleMenuFunction does for text tracks.
 */
public final class AnalyticsCombiner implements BiFunction<Object, Object, Object> {
    public final int kind;
    public final PlayerView player;

    public AnalyticsCombiner(int kind, PlayerView player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final Object apply(Object preferred, Object languages) {
        // The first input is cast to AuthResponse and the second to String[]; a value of any other
        // type throws ClassCastException and fails the combined stream.
        return PlayerUtils.buildSubtitleMenuItems(player.getResources(), new PlaybackEvent.PlaybackEventBuilder(),
                (AuthResponse) preferred, (String[]) languages);
    }
}
