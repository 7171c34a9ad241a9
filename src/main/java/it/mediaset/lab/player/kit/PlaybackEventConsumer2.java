/*
 * A Consumer bound to a PlayerView that does one of three jobs, chosen by caseIndex. It reports a
 * Throwable as a PlayerException, reacts to an Integer player state, or restarts the current media
 * at the live edge. The state branch keeps castSession.pendingState as the stream index seen on
 * its previous call, so its transition check depends on the calls before it.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.login.kit.ActionTask;

public final class PlaybackEventConsumer2 implements Consumer {

    public final int caseIndex;
    public final PlayerView target;

    public PlaybackEventConsumer2(PlayerView playerView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = playerView;
    }

    @Override
    public final void accept(Object obj) {
        int caseIndex = this.caseIndex;
        PlayerView playerView = this.target;
        switch (caseIndex) {
            case 0:
                // The error is kind 1 with flag false and records the playhead position at the
                // moment of failure.
                playerView.emitError(new PlayerException(1, (Throwable) obj, false, Long.valueOf(playerView.playerHolder.getCurrentPosition())));
                return;
            case 1:
                Integer num = (Integer) obj;
                // Every state is republished on speedSubject before any branch runs.
                playerView.speedSubject.onNext(num);
                int intValue = num.intValue();
                // States 1, 4 and 5 have their own actions; any other value only updates
                // pendingState below.
                if (intValue != 1) {
                    if (intValue != 4) {
                        if (intValue == 5) {
                            playerView.sendAnalyticsEvent(playerView.createEvent("resolvingAsset"), playerView.currentPositionSeconds());
                        }
                    } else if (playerView.spinner.getVisibility() != 8) {
                        playerView.spinner.setVisibility(8);
                    }
                } else if (playerView.castSession.pendingState != playerView.castSession.currentStreamIndex && playerView.castSession.currentStreamIndex == 1) {
                    // Only on the transition into state 1
                    playerView.liveOffsetSubject.onNext(0L);
                    // The live offset is reset to 0 first; END_VOD navigation follows only when
                    // the current media has an end ad.
                    PlayerState playerState = playerView.currentMedia;
                    if (playerState != null && playerState.getEndAd() != null) {
                        playerView.navigate(PlayerCommand.PlayerAction.END_VOD);
                    }
                }
                // The index is stored on every call, not only on state 1, so the transition block
                // compares against the previous call. Two state-1 events in a row with
                // currentStreamIndex 1 fire that block at most once.
                playerView.castSession.pendingState = playerView.castSession.currentStreamIndex;
                return;
            default:
                PlayerState playerState2 = playerView.currentMedia;
                if (playerState2 != null) {
                    // If the current ad is not a ResumeInfo, the request is built with an empty
                    // contentId.
                    String channelId = playerState2.getCurrentAd() instanceof ResumeInfo ? ((ResumeInfo) playerState2.getCurrentAd()).contentId : "";
                    PlayRequestWithFlags.PlayRequestWithFlagsBuilder builder2 = new PlayRequestWithFlags.PlayRequestWithFlagsBuilder();
                    builder2.contentId = channelId;
                    // liveEdge and allowSeek are set and startMuted is left false, so the
                    // request's flags is 5.
                    builder2.liveEdge = true;
                    builder2.allowSeek = true;
                    builder2.adTargeting = playerState2.getCurrentAd().adTargeting;
                    PlayRequestWithFlags build = new PlayRequestWithFlags(builder2);
                    PlayerCommand playerCommand = new PlayerCommand(build, playerState2.getCurrentAd(), PlayerCommand.PlayerAction.BACK_TO_LIVE);
                    // Listeners on requestSubject learn of the BACK_TO_LIVE command before
                    // playback starts.
                    playerView.requestSubject.onNext(playerCommand);
                    // Results are observed on the Android main thread, and the subscription is
                    // handed to setPlaybackDisposable.
                    playerView.setPlaybackDisposable(playerView.startPlayback(build, false).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlayerViewAction(playerView, 1), new ActionTask(1)));
                    return;
                }
                return;
        }
    }
}
