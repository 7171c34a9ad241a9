/*
 * For each PlayerView it receives, it subscribes the owner's observers to the view's subjects,
 * then records the view in the owner and starts loading the stored request. The cast state,
 * request, language and track subscriptions are made only when the playback mode is "standard".
 */
package app.player.setup;

import app.analytics.DispatchFunction;
import player2.ValueExtractor;
import app.selection.LanguageFunction;
import app.selection.TrackFunction;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.LanguageStreamMapper;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.TrackStreamMapper;

/**
 * Once the player view is loaded, this class wires its output
 * streams to the owner's subjects and loads the playback request.
 */
public final class PlayerSubscriber implements Consumer<PlayerView> {
    public final PlaybackRequest playerKit;
    public final String playbackMode;
    public final ActivityTracker owner;

    public PlayerSubscriber(final ActivityTracker owner, String playbackMode, final PlaybackRequest playerKit) {
        this.owner = owner;
        this.playbackMode = playbackMode;
        this.playerKit = playerKit;
    }

    @Override
    public final void accept(final PlayerView playerView) {
        final ActivityTracker owner = this.owner;
        playerView.playWhenReadySubject.subscribe(owner.playWhenReadyObserver);

        playerView.refreshSubject.subscribe(owner.refreshObserver);

        playerView.mediaInfoSubject.subscribe(owner.mediaInfoObserver);

        // The UI events of all nine control views are merged into one stream, so a single observer
        // receives events from every control.
        playerView.controlsBundle.skinView.uiEvents
                .mergeWith(playerView.controlsBundle.liveSkinView.uiEvents)
                .mergeWith(playerView.controlsBundle.restartControl.uiEvents)
                .mergeWith(playerView.controlsBundle.adControl.uiEvents)
                .mergeWith(playerView.controlsBundle.preAdControl.uiEvents)
                .mergeWith(playerView.controlsBundle.livePreviewControl.uiEvents)
                .mergeWith(playerView.controlsBundle.floatingControl.uiEvents)
                .mergeWith(playerView.controlsBundle.floatingAdControl.uiEvents)
                .mergeWith(playerView.controlsBundle.downloadControl.uiEvents)
                .subscribe(owner.controlEventObserver);
        playerView.responseSubject.subscribe(owner.responseObserver);
        // playbackMode must be non-null, since equals is called on it.
        if (playbackMode.equals("standard")) {
            // distinctUntilChanged drops a mapped value equal to the one just before it, so the
            // observer sees only changes.
            playerView.castStateSubject
                    .map(new ValueExtractor(2))
                    .map(new DispatchFunction(5))
                    .distinctUntilChanged()
                    .subscribe(owner.castStateObserver);

            playerView.requestSubject.subscribe(owner.requestObserver);

            // Each castStateSubject pipeline is its own subscription; flatMap merges the inner
            // streams the mapper builds from each value and this view.
            playerView.castStateSubject.map(new LanguageFunction(4))
                    .flatMap(new LanguageStreamMapper(0, playerView))
                    .subscribe(owner.languageObserver);
            playerView.castStateSubject.map(new TrackFunction(5))
                    .flatMap(new TrackStreamMapper(playerView, 1))
                    .subscribe(owner.trackObserver);
        }

        // The view is stored under its playback mode and made current before loading, and
        // currentRequest is assigned inside the loadMedia argument, so both are set when the load
        // starts.
        owner.playerViews.put(playbackMode, playerView);
        owner.currentPlayerView = playerView;
        playerView.loadMedia(owner.currentRequest = playerKit).observe(owner.loadObserver);
    }
}
