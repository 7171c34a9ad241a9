/*
 * A Consumer bound to a PlayerView. For caseIndex 0 it pushes filmstrip info taken from an
 * AuthResponse to the player's controls; for any other index it forwards an AssetState to
 * PlayerView.onPlayerStateChanged.
 */
package it.mediaset.lab.player.kit;

import app.player.controls.PlayerControlsView;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.player.kit.internal.FilmstripInfo;
import it.mediaset.lab.player.kit.internal.AssetState;
import it.mediaset.lab.sdk.AuthResponse;

public final class FilmstripConsumer implements Consumer {

    public final int caseIndex;
    public final PlayerView target;

    public FilmstripConsumer(PlayerView playerView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = playerView;
    }

    @Override
    public final void accept(Object obj) {
        int caseIndex = this.caseIndex;
        PlayerView playerView = this.target;
        switch (caseIndex) {
            case 0:
                // An empty AuthResponse yields null, which is still passed to setFilmstrips.
                FilmstripInfo filmstripInfo = (FilmstripInfo) ((AuthResponse) obj).orElse(null);
                PlayerControlsView playerControlsView = playerView.controlsBundle.mControls;
                // With no controls attached, the filmstrip info is dropped, not stored for later.
                if (playerControlsView != null) {
                    playerControlsView.setFilmstrips(filmstripInfo);
                    return;
                }
                return;
            default:
                PlayerView.onPlayerStateChanged(playerView, (AssetState) obj);
                return;
        }
    }
}
