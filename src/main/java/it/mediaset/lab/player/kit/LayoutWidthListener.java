/*
 * Runs on every global layout pass and keeps the debug overlay's scroll view at half the root
 * view's width. The first time the width has to change and the binder has a text view, it also
 * subscribes the overlay's DebugTextUpdater. That updater waits for the first matching player
 * state, then receives the first info value combined with each stats update on the main thread.
 */
package it.mediaset.lab.player.kit;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Global layout listener that sizes the debug overlay to half of the root view width.
 */
public final class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PlayerView player;

    /**
     * Create a new instance of the listener.
     *
     * @param player player view object.
     */
    public LayoutWidthListener(PlayerView player) {
        this.player = player;
    }

    @Override
    public final void onGlobalLayout() {
        // Read again on each pass, so rotation or resizing is picked up.
        int windowWidth = player.getRootView().getWidth();
        String version = player.currentMedia != null ? player.currentMedia.getVersion() : "";
        String chosenPlayerType = player.playerMode;
        String userAgent = player.userAgent;
        String libVersion = player.mediaConfig.libVersion;
        PlayerViewBinder playerViewBinder = player.debugOverlay;
        ViewGroup.LayoutParams params = playerViewBinder.scrollView.getLayoutParams();

        // Integer halving: a root width of 1081 gives 540. When the width already matches, nothing
        // happens, so repeated layout passes do no work.
        if (windowWidth / 2 != params.width) {
            params.width = windowWidth / 2;
            // The subscription is created at most once while the field is non-null; later width
            // changes only resize.
            if (playerViewBinder.subscription == null) {
                Disposable subscription;
                // Without a text view the field stays null, so the next width change tries again.
                if (playerViewBinder.textView != null) {
                    // Only the first info value is used; combineLatest then emits it together with
                    // each new stats value.
                    Observable firstInfo = playerViewBinder.infoStream.firstElement().toObservable();
                    Observable combined = Observable.combineLatest(firstInfo, playerViewBinder.statsStream,
                            new d3.i0_2(0));
                    // firstOrError fails if the state stream completes without a match, and that
                    // error reaches ErrorConsumer instead of the updater.
                    Single firstState = playerViewBinder.stateStream.filter(new d3.g0_2(6)).firstOrError();
                    // Waits for the first matching state, then follows the combined info stream
                    subscription = io.reactivex.Completable.fromSingle(firstState).andThen(combined)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DebugTextUpdater(playerViewBinder, chosenPlayerType, userAgent,
                                    libVersion, version), new ErrorConsumer(0));
                } else {
                    subscription = null;
                }
                playerViewBinder.subscription = subscription;
            }
        }
    }
}
