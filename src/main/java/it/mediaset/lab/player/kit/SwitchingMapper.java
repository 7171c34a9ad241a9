/*
 * Maps values for the player view under a kind switch. Kind 0 caps a time pair's second value at
 * the last known position. Kind 1 turns an integer playback state into a PlayerStateEvent2. Every
 * other kind turns cast stream tracks into subtitle menu items.
 */
package it.mediaset.lab.player.kit;

import android.util.Pair;

import app.cast.CastPlayerController;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import drm.license.PlayerStateEvent2;
import app.cast.model.StreamTrack;

import java.util.ArrayList;
import java.util.List;

public final class SwitchingMapper<T, R> implements Function<T, R> {
    public final PlayerView player;
    public final int kind;

    public SwitchingMapper(PlayerView player, int i) {
        this.kind = i;
        this.player = player;
    }

    @Override
    public final R apply(T t) {
        PlayerView playerView = this.player;
        switch (this.kind) {
            case 0:
                Pair<Long, Long> times = (Pair) t;
                // A lastPositionMs of -1 leaves the pair unchanged. Otherwise only the second
                // value is capped: (5000, 9000) with lastPositionMs 7000 becomes (5000, 7000),
                // while (5000, 6000) stays as it is.
                if (playerView.lastPositionMs != -1) {
                    return (R) new Pair(times.first, Long.valueOf(Math.min(((Long) times.second).longValue(), playerView.lastPositionMs)));
                }
                return (R) times;
            case 1:
                int stateInt = ((Integer) t).intValue();
                // Only state 1 consults the cast controller; every other state maps directly to a
                // fixed event.
                if (stateInt != 1) {
                    playerView.getClass();
                    switch (stateInt) {
                        case 2:
                            return (R) new PlayerStateEvent2(3, true);
                        case 3:
                            return (R) new PlayerStateEvent2(3, false);
                        case 4:
                            return (R) new PlayerStateEvent2(2, false);
                        default:
                            return (R) new PlayerStateEvent2(1, false);
                    }
                } else {
                    CastPlayerController castController = playerView.castSession;
                    // For state 1 the event is type 4 only when the pending state differs from the
                    // current stream index and that index is 1. For example, pending 0 with
                    // current 1 gives type 4, pending 1 with current 1 gives type 1, and pending 1
                    // with current 0 gives type 1.
                    boolean pendingSwitch = castController.pendingState != castController.currentStreamIndex && castController.currentStreamIndex == 1;
                    if (pendingSwitch) {
                        return (R) new PlayerStateEvent2(4, false);
                    }
                    return (R) new PlayerStateEvent2(1, false);
                }
            default:
                List<StreamTrack> castTracks = (List) t;
                playerView.getClass();
                List<String> subLangs = new ArrayList<>();
                String activeSubtitle = null;
                for (StreamTrack track : castTracks) {
                    // Only tracks whose language type is "text", compared without case, become
                    // subtitle options. Their codes are normalized with media3's Util, so the
                    // active code matches its list entry.
                    if ("text".equalsIgnoreCase(track.getLanguageType())) {
                        subLangs.add(androidx.media3.common.util.Util.normalizeLanguageCode(track.getLanguageCode()));
                        if (track.isActiveTrack()) {
                            activeSubtitle = androidx.media3.common.util.Util.normalizeLanguageCode(track.getLanguageCode());
                        }
                    }
                }
                // activeSubtitle stays null when no text track is active, and
                // AuthResponse.ofNullable carries that absence to the menu builder.
                return (R) PlayerUtils.buildSubtitleMenuItems(playerView.getResources(), new SessionEvent.SessionEventBuilder(), AuthResponse.ofNullable(activeSubtitle), (String[]) subLangs.toArray(new String[0]));
        }
    }
}
