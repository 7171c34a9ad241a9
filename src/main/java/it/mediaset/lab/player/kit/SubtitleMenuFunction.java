/*
 * Combines the current selection (AuthResponse) with the available language codes into subtitle
 * menu items.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.BiFunction;
import it.mediaset.lab.sdk.AuthResponse;

public final class SubtitleMenuFunction implements BiFunction {

    public final PlayerView player;

    public SubtitleMenuFunction(PlayerView playerView) {
        this.player = playerView;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        AuthResponse authResponse = (AuthResponse) obj;
        String[] strArr = (String[]) obj2;
        // A new SessionEventBuilder on each call makes buildSubtitleMenuItems add its "none" entry
        // whenever languages exist.
        return PlayerUtils.buildSubtitleMenuItems(this.player.getResources(), new SessionEvent.SessionEventBuilder(), authResponse, strArr);
    }
}
