/*
 * Reacts to emitted values in one of two ways, chosen by the mode fixed at construction for a
 * given PlayerView. Mode 0 takes activity lifecycle states and, depending on the ordinal, reloads
 * or resumes playback, pauses or resumes the session tracker, releases the player, or waits for
 * readiness. Most subscriptions it starts go into the view's composite disposables. Any other mode
 * ignores the value and builds and shows the change-camera bottom sheet from the view's stations
 * and camera sources.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import callbacks.CommonCallback;
import player.VideoPlayer;
import handlers.QuietCallback;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.player.kit.internal.ChannelCameraImpl;
import it.mediaset.lab.player.kit.internal.CamSource;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.internal.RxErrorHandler;
import it.mediaset.lab.sdk.internal.feed.Station;
import it.mediaset.tg5.android.R;
import session.SessionTracker;

import java.util.ArrayList;
import java.util.List;

public final class PlayerActionConsumer implements Consumer<Object> {
    public final int mode;
    public final PlayerView player;

    public PlayerActionConsumer(PlayerView playerView, int i) {
        this.mode = i;
        this.player = playerView;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        PlayerView playerView = this.player;
        switch (i) {
            case 0: {
                RxAllActivityLifecycle.LifecycleState event = (RxAllActivityLifecycle.LifecycleState) obj;
                // Only ordinals 2, 3, 5, 6 and 8 act; any other state falls through to the return
                // with no effect.
                int ordinal = event.ordinal();
                RxErrorHandler.Handler errorLogger = RxErrorHandler.INSTANCE;
                io.reactivex.disposables.CompositeDisposable disposables = playerView.lifecycleDisposables;
                if (ordinal == 2) {
                    if (playerView.releasedInBackground) {
                        // Stop the current playback and reload the source after coming back
                        VideoPlayer wrapper = playerView.playerHolder.controller;
                        // Signalling the reset subject first lets its observers react before the
                        // player is stopped. Pause is emitted and play-when-ready cleared only
                        // while it is set and the ExoPlayer state is not 4, its ended state.
                        io.reactivex.subjects.PublishSubject<Boolean> interrupted = wrapper.resetSubject;
                        Boolean value = Boolean.TRUE;
                        interrupted.onNext(value);
                        if (wrapper.exoPlayer.getPlayWhenReady() && wrapper.exoPlayer.getPlaybackState() != 4) {
                            wrapper.pausedSubject.onNext(value);
                            wrapper.exoPlayer.setPlayWhenReady(false);
                        }
                        wrapper.exoPlayer.stop();
                        wrapper.exoPlayer.clearMediaItems();
                        // Reloads the current source URL with the view's reload parameters, then
                        // hands the result to PlayerViewFunction kind 1; the subscription joins
                        // playbackDisposables.
                        io.reactivex.Single reload = playerView.playbackEngine
                                .reload(playerView.mediaProvider.current().srcUrl, playerView.reloadParams);
                        PlayerViewFunction reloadFunction = new PlayerViewFunction(playerView, 1);
                        Completable completable = reload.flatMapCompletable(reloadFunction);
                        RxErrorHandler.Handler reloadErrorConsumer = RxErrorHandler.INSTANCE;
                        Disposable disposable = completable.subscribe(new ReloadCompleteAction(1), reloadErrorConsumer);
                        playerView.playbackDisposables.add(disposable);
                    }
                    if (playerView.playOnResume) {
                        playerView.setPlayWhenReady(true);
                    }
                    SessionTracker tracker = playerView.sessionTracker;
                    if (tracker != null) {
                        SessionAction action = new SessionAction(2, tracker);
                        // Completable.defer builds the session resume only at subscription, and
                        // andThen delays that until the tracker's startup completable finishes; if
                        // startup never completes, no resume is sent.
                        io.reactivex.Completable resume = io.reactivex.Completable.defer(action);
                        disposables.add(tracker.startup.andThen(resume).subscribe(new CommonCallback(2), errorLogger));
                    }
                } else if (ordinal == 3) {
                    SessionTracker tracker = playerView.sessionTracker;
                    if (tracker != null) {
                        disposables.add(tracker.pause().subscribe(new QuietCallback(4), errorLogger));
                    }
                } else if (ordinal == 5 || ordinal == 6) {
                    if (playerView.releasedInBackground) {
                        VideoPlayer playbackEngine = playerView.playerHolder.controller;
                        if (playbackEngine != null) {
                            playbackEngine.release();
                            playerView.releasedInBackground = true;
                        }
                    }
                    // Acts on the first readiness value only; firstOrError passes an error to
                    // ErrorConsumer kind 2 if readyState completes without a value.
                    playerView.readyState.firstOrError().subscribe(new PlayerViewConsumer(playerView, 1), new ErrorConsumer(2));
                } else if (ordinal == 8) {
                    playerView.releasePlayer();
                }
                return;
            }
            default: {
                ChangeCamDialog dialog = playerView.changeCamDialog;
                List stations = playerView.stations;
                CamSource source = playerView.selectedCamSource;
                // The camera chosen by the user wins; the default source is used only when none
                // was selected, and both may be null.
                if (source == null) {
                    source = playerView.defaultCamSource;
                }
                String cancelText = playerView.getContext().getString(R.string.change_cam_cancel);
                // With a null or empty station list nothing is built or shown, though the cancel
                // text has already been read.
                if (stations != null && stations.size() > 0) {
                    if (source != null) {
                        dialog.channel = source.channel();
                    }
                    LayoutInflater inflater = dialog.inflater;
                    ViewGroup group = (ViewGroup) inflater.inflate(R.layout.change_cam_header, null);
                    TextView header = (TextView) group.findViewById(R.id.header);
                    String headerTitle = dialog.headerTitle;
                    if (!TextUtils.isEmpty(headerTitle)) {
                        header.setText(headerTitle);
                    } else {
                        header.setText(R.string.change_cam_header);
                    }
                    BottomSheetPanel sheet = new BottomSheetPanel(dialog.context, group);
                    sheet.setContentView(group);
                    // The station list must be an ArrayList of Station, as it is cast to one for
                    // the loop.
                    for (Station station : (ArrayList<Station>) stations) {
                        String callSign = station.callSign;
                        String title = station.title;
                        ChannelCameraImpl item = new ChannelCameraImpl(callSign, title);
                        ChannelCameraImpl current = dialog.currentCam;
                        // The current cam is added last
                        if (current != null && current.callSign.equalsIgnoreCase(station.callSign)) {
                            continue;
                        }
                        dialog.addCamRow(group, item, new CamItemClickListener(dialog, sheet, item));
                    }
                    ChannelCameraImpl current = dialog.currentCam;
                    if (current != null) {
                        // The current camera gets its own click listener, unlike the
                        // CamItemClickListener used for the other station rows.
                        dialog.addCamRow(group, current, new CurrentCamClickListener(0, dialog, sheet));
                    }
                    // The footer is inflated without a parent, labelled with the cancel text,
                    // appended last, and dismisses the sheet when tapped.
                    DismissClickListener dismissListener = new DismissClickListener(sheet);
                    View footer = (ViewGroup) inflater.inflate(R.layout.change_cam_footer, null);
                    ((TextView) footer.findViewById(R.id.footer)).setText(cancelText);
                    group.addView(footer);
                    footer.setOnClickListener(dismissListener);
                    sheet.show();
                }
                return;
            }
        }
    }
}
