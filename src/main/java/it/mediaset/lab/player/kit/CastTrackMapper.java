/*
 * Collects the language codes of the cast session's text tracks in order, notes the active one,
 * and passes both to the shared subtitle menu builder with the player's resources.
 */
package it.mediaset.lab.player.kit;

import app.cast.model.StreamTrack;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.AuthResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 2: turns the tracks of a cast session into the subtitle menu, the languages of its text
 * tracks with the active one preferred, as PlayerUtils builds it for local playback.
 */
public final class CastTrackMapper implements Function<List<StreamTrack>, ArrayList<PlayerMenuItem>> {
    public final PlayerView player;
    public final int kind;

    public CastTrackMapper(PlayerView player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final ArrayList<PlayerMenuItem> apply(List<StreamTrack> tracks) {
        List<String> languages = new ArrayList<>();
        String active = null;
        for (StreamTrack track : tracks) {
            // Only tracks of type "text" count; all other track types are skipped.
            if ("text".equals(track.getLanguageType())) {
                languages.add(track.getLanguageCode());
                // If several text tracks are active, the last one wins. If none is active, active
                // stays null and an empty AuthResponse is passed.
                if (track.isActiveTrack()) {
                    active = track.getLanguageCode();
                }
            }
        }
        return PlayerUtils.buildSubtitleMenuItems(player.getResources(), new SessionEvent.SessionEventBuilder(),
                AuthResponse.ofNullable(active), languages.toArray(new String[0]));
    }
}
