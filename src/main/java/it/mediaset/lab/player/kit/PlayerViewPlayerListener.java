/*
 * Translates ExoPlayer events into PlayerView updates. New track groups trigger language
 * discovery. State changes drive cast element visibility, buffer and eof tracking events, state
 * dispatch, and either the ad-manager handoff or playlist advance. Player errors become
 * PlayerException emissions. It reads and writes PlayerView fields directly, so those fields must
 * be set up before the player fires events.
 */
package it.mediaset.lab.player.kit;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.gms.cast.framework.CastState;

import it.mediaset.lab.player.kit.internal.AssetInternalState;

class PlayerViewPlayerListener extends Player.DefaultEventListener {

  private final PlayerView playerView;

  PlayerViewPlayerListener(PlayerView playerView) {
    this.playerView = playerView;
  }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
      // React only when we have a new TrackGroupArray.
      if (trackGroups != playerView.lastSeenTrackGroupArray) {
        playerView.discoverTrackLanguages();
        // Storing the array after discovery makes a repeat callback with the same reference a
        // no-op.
        playerView.lastSeenTrackGroupArray = trackGroups;
      }
    }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    Log.d("PlayerView", "onPlayerStateChanged. playWhenReady: " + playWhenReady + " - " +
                          "playbackState: " + playbackState);
    if (playbackState == Player.STATE_READY) {
      // The cast element is shown on ready whenever a cast context exists and devices are
      // available; this listener never hides it.
      if (playerView.mCastContext != null &&
          playerView.mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
        playerView.controller.setCastElementVisibility(true);
      }
      // This check runs before dispatchStateChange below, so bufferEnd is tracked only while
      // stateSubject's current value has state 2.
      if (playerView.stateSubject.getValue().state() != 3 &&
          playerView.stateSubject.getValue().state() == 2) {
        playerView.trackEvent("bufferEnd");
      }
    }
    if (playbackState == Player.STATE_BUFFERING) {
      playerView.trackEvent("bufferStart");
    }

    // With an ad manager present, ENDED is held back here; every other state is dispatched at
    // once.
    if (playbackState != Player.STATE_ENDED || playerView.fwVideoManager == null) {
        playerView.dispatchStateChange(playbackState);
    }

    if (playbackState == Player.STATE_ENDED) {
      playerView.trackEvent("eof");
      // While ads are not skipped for this request kind, the end of content is handed to the ad
      // manager, when present, instead of advancing the playlist.
      if (playerView.currentMedia != null &&
          (((playerView.currentMedia.request instanceof VODPlayRequest)
              && !playerView.skipVodAd)
              || ((playerView.currentMedia.request instanceof RestartPlayRequest)
              && !playerView.skipRestartAd)
              || ((playerView.currentMedia.request instanceof LivePlayRequest)
              && !playerView.skipLiveAd))) {
        // While ads apply to this request kind, the ad manager's onComplete takes the end of
        // content; without a manager, the playlist advances directly.
        if (playerView.fwVideoManager != null) {
          playerView.fwVideoManager.onComplete();
        } else {
          playerView.playNextOrEndWithNext();
        }
      } else {
          // Reached when ads are skipped for this request kind or no media is current. ENDED is
          // dispatched here before advancing.
          playerView.dispatchStateChange(playbackState);
          playerView.playNextOrEndWithNext();
      }
    }
  }

  @Override
  public void onPlayerError(final ExoPlaybackException playbackException) {
    // PlayerView Error
    playerView.addToDisposableList(playerView.getPlayerCurrentPosition()
        .subscribe(playbackPosition -> {
              // The category is DRM only when the cause is a DrmSessionException; any other cause,
              // or none, gives ASSET.
              PlayerException.Category playerCategory =
                  playbackException.getCause() != null
                      && playbackException.getCause()
                      instanceof DrmSession.DrmSessionException ? PlayerException.Category.DRM
                      : PlayerException.Category.ASSET;
              final PlayerException playerKitError =
                  new PlayerException(playerCategory, playbackException, true, playerView.player.getCurrentPosition());
              // Subscribers to errorsSubject receive the wrapped error, and internalAssetState
              // gets state 2 with the raw exception. Failures of the position stream are only
              // logged.
              playerView.errorsSubject.onNext(playerKitError);
              playerView.internalAssetState
                  .onNext(AssetInternalState.create(2, playbackException));
            }, it -> Log.e("PlayerView", "onPlayerError: ", it)
        ));

  }
}
