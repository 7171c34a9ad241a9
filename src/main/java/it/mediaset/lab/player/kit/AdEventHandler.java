/*
 * Reacts to events for a PlayerView, with the constructor's kind choosing the behavior: 0 handles
 * ad events named by a LoadResult's url, 1 handles (position, state) pairs, and any other value
 * handles a Disposable. Kind 0 pushes a readiness flag to readySubject, may post an error-state
 * code, and then re-applies the view mode. Kind 1 sends an "alive" analytics event and ends
 * playback once the position passes lastPositionMs. All state lives on the shared PlayerView, so
 * the handler keeps only its kind and player.
 */
package it.mediaset.lab.player.kit;

import android.util.Pair;

import drm.license.PlayerStateEvent;
import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class AdEventHandler implements Consumer {
    public final int kind;
    public final PlayerView player;

    public AdEventHandler(final PlayerView player, final int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                final PlayerView player3 = this.player;
                final LoadResult loadResult = (LoadResult)o;
                final String url = loadResult.getUrl();
                // Ad event names are compared ignoring case. A name other than click, break start
                // or break end acts only when it is onAdvertError, which clears readiness. Any
                // other unknown name changes nothing before the view-mode step below.
                if (!"onAdvertClicked".equalsIgnoreCase(url) && !"onAdvertBreakEnd".equalsIgnoreCase(url) && !"onAdvertBreakStart".equalsIgnoreCase(url)) {
                    if ("onAdvertError".equalsIgnoreCase(url)) {
                        player3.readySubject.onNext(Boolean.FALSE);
                    }
                }
                else if ("onAdvertBreakStart".equalsIgnoreCase(url)) {
                    // Break start marks the player ready and posts code 9.
                    player3.readySubject.onNext(Boolean.TRUE);
                    player3.postErrorState(null, 9);
                }
                else {
                    // Click and break end both land here: readiness goes false and code 6 is
                    // posted.
                    player3.readySubject.onNext(Boolean.FALSE);
                    player3.postErrorState(null, 6);
                }
                // Runs for every ad event. Preview-type players are forced to view mode 20, and
                // others re-apply the current value of viewModeSubject. That subject must hold a
                // value, or unboxing its null throws.
                player3.setViewMode(PlayerUtils.isPreviewType(player3.playerMode) ? 20 : player3.viewModeSubject.getValue().intValue());
                break;
            }
            case 1: {
                final PlayerView player2 = this.player;
                final Pair pair = (Pair)o;
                final PlayerState currentMedia = player2.currentMedia;
                // The alive event is skipped only when the current ad is a ChannelConfig, so with
                // no current media it is still sent.
                if (currentMedia == null || !(currentMedia.getCurrentAd() instanceof ChannelConfig)) {
                    player2.sendAnalyticsEvent(player2.createEvent("alive"), player2.currentPositionSeconds());
                }
                final Long position = (Long)pair.first;
                final int stateCode = ((PlayerStateEvent)pair.second).getState();
                // -1 means no end position is armed. Playback stops once the reported position
                // exceeds lastPositionMs, unless the state code is 4. For example, with
                // lastPositionMs 60000 and position 60500 in state 3, eof is sent and the holder
                // is released with false.
                if (player2.lastPositionMs != -1L && position > player2.lastPositionMs && stateCode != 4) {
                    player2.stopRequested = true;
                    player2.sendAnalyticsEvent(player2.createEvent("eof"), player2.currentPositionSeconds());
                    player2.playerHolder.release(false);
                    player2.playRequested = false;
                    final FreeWheelAdManager adManager = player2.adManager;
                    if (adManager != null) {
                        adManager.updateVideoState(4);
                    }
                    Objects.toString(pair.first);
                    // Disarms the check, so eof fires once until lastPositionMs is set again.
                    player2.lastPositionMs = -1L;
                }
                break;
            }
            // Any kind other than 0 or 1 expects a Disposable and only calls
            // updatePlayPause(false, false).
            default: {
                final PlayerView player = this.player;
                final io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable)o;
                player.updatePlayPause(false, false);
                break;
            }
        }
    }
}
