/*
 * Wraps a kit-created player view inside a black, full-size FrameLayout and exposes that view's
 * events and controls to the host. The static configure call registers the SDK kits. Once the
 * embed kit is ready on the main thread, configure stores the kit and applies the login info. Each
 * instance then waits for the player kit, creates its inner player view asynchronously, and pipes
 * that view's state, mute, view-mode, unknown-action and error streams into its own subjects.
 * Control calls made before the inner view exists are ignored, with three exceptions: play
 * requests wait on initializedSubject, and play-when-ready and fullscreen values are saved and
 * replayed.
 */
package it.mediaset.lab.playerembed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import it.mediaset.lab.analytics.kit.RTILabAnalyticsKit;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.LivePlayRequest;
import it.mediaset.lab.player.kit.PlayRequest;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerStateEvent;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.sdk.RTILabSDK;

@SuppressWarnings("WeakerAccess")
@SuppressLint("ViewConstructor")
public class PlayerEmbedView extends FrameLayout {

    private static final String TAG = "EmbedPlayerView";
    /**
     * Static, so errors from every instance and from configure go into one stream, and errors() on
     * any view receives all of them. As a PublishSubject it gives late subscribers nothing emitted
     * before they subscribed.
     */
    static final Subject<Throwable> errorsSubject = PublishSubject.create();
    /**
     * Set only once configure's ready callback has run; until then setLoginInfo does nothing.
     */
    private static RTILabPlayerEmbedKit embedPlayerKit;

    /**
     * BehaviorSubjects replay their latest value to each new subscriber, so a caller who
     * subscribes after the inner view started still gets the current state.
     */
    final BehaviorSubject<PlayerStateEvent> stateSubject = BehaviorSubject.create();
    final BehaviorSubject<String> unknownActionsSubject = BehaviorSubject.create();
    final BehaviorSubject<Boolean> windowFocusChangesSubject = BehaviorSubject.create();
    /**
     * Start at false so isFullscreen() and isMuted() emit a value even before the inner view
     * reports one.
     */
    final BehaviorSubject<Boolean> isFullscreenSubject = BehaviorSubject.createDefault(false);
    final BehaviorSubject<Boolean> isMutedSubject = BehaviorSubject.createDefault(false);
    /**
     * Completes once the inner player view is fully wired; play() chains after it.
     */
    final CompletableSubject initializedSubject = CompletableSubject.create();

    private Context activityContext;
    private PlayerView playerView;
    /**
     * Boxed so that null means never set; non-null values are applied to the inner view when it is
     * created.
     */
    private Boolean playWhenReady, fullScreen;

    /**
     * Needs an Activity because the inner view is created from this context cast to Activity.
     */
    public PlayerEmbedView(@NonNull Activity context) {
        super(context);
        activityContext = context;
        init();
    }

    public Observable<Throwable> errors() {
        return errorsSubject;
    }

    public Observable<String> unknownActions() {
        return unknownActionsSubject;
    }

    public Observable<PlayerStateEvent> playerState() {
        return stateSubject;
    }

    public Observable<Boolean> windowFocusChanges() {
        return windowFocusChangesSubject;
    }

    public Observable<Boolean> isFullscreen() {
        return isFullscreenSubject;
    }

    public void setFullscreen(boolean fullscreen) {
        fullScreen = fullscreen;
        if (playerView != null) {
            // 13 is the player's fullscreen view mode
            playerView.setViewMode(fullscreen ? 13 : 11);
        }
    }

    /**
     * Registers the SDK with the given config resolver and the listed kits. The embed kit's ready
     * signal is observed on the main thread, and a failure there goes to the shared error stream.
     */
    public static void configure(@NonNull String configUrl, @Nullable PlayerEmbedLoginInfo loginInfo, @NonNull Context context) {
        RTILabSDK.with(context, new PlayerEmbedConfigResolver(configUrl, context), RTILabOVPKit.class, RTILabAnalyticsKit.class, RTILabPlayerKit.class, RTILabPlayerEmbedKit.class);

        RTILabPlayerEmbedKit.getInstance().ready().observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            Log.d(TAG, "KitReady");
            embedPlayerKit = RTILabPlayerEmbedKit.getInstance();
            embedPlayerKit.updateLoginInfo(loginInfo);
        }, errorsSubject::onNext);
    }

    /* Init player view and add player view to player embed view */
    private void init() {
        setBackgroundColor(Color.BLACK);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initializeInternalPlayer();
    }

    /**
     * Before configure's kit is ready this call has no effect, and the login info is not kept for
     * later.
     */
    public static void setLoginInfo(PlayerEmbedLoginInfo loginInfo) {
        if (embedPlayerKit != null) {
            embedPlayerKit.updateLoginInfo(loginInfo);
        }
    }

    /**
     * Defer reads playerView only after initialization completes; without it, playerView.play
     * would be called at once, while the field may still be null. Example: play() right after
     * construction returns immediately, and the request is sent when initializedSubject completes.
     */
    public Completable play(@NonNull PlayRequest playRequest) {
        return initializedSubject.andThen(Completable.defer(() -> playerView.play(playRequest)));
    }

    /**
     * Returns false until the inner view exists, even if a playWhenReady value was saved.
     */
    public boolean isPlayWhenReady() {
        return playerView != null && playerView.getPlayWhenReady();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playerView != null) {
            playerView.setPlayWhenReady(playWhenReady);
        }
    }

    public Observable<Boolean> isMuted() {
        return isMutedSubject;
    }

    /**
     * Returns 0 until the inner view exists.
     */
    public int currentPosition() {
        return playerView != null ? playerView.getCurrentPosition() : 0;
    }

    /**
     * Like the other controls, ignored without effect before the inner view exists.
     */
    public void resumeAds() {
        if (playerView != null) {
            playerView.resumeAd();
        }
    }

    public void pauseAds() {
        if (playerView != null) {
            playerView.pauseAd();
        }
    }

    /**
     * Narrows the long to int, so values above 2147483647 wrap; for example, 2147483648 becomes
     * -2147483648.
     */
    public void seekTo(long position) {
        if (playerView != null) {
            playerView.control().seekTo((int) position);
        }
    }

    public void mute() {
        if (playerView != null) {
            playerView.mute();
        }
    }

    public void unmute() {
        if (playerView != null) {
            playerView.unmute();
        }
    }

    public void stop() {
        if (playerView != null) {
            playerView.stop();
        }
    }

    private void initializeInternalPlayer() {
        // Waits for the player kit, then builds the inner view on the main thread. A failure in
        // either step goes to the shared error stream and leaves initializedSubject incomplete, so
        // pending play() calls never proceed.
        RTILabPlayerKit.getInstance().ready()
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(RTILabPlayerKit.getInstance().createPlayerView((Activity) activityContext))
                .subscribe(playerView -> {
                    // Add player view to this FrameLayout
                    this.addView(playerView);
                    // Stored after addView and before the saved values below are applied.
                    this.playerView = playerView;
                    if (playWhenReady != null) {
                        playerView.setPlayWhenReady(playWhenReady);
                    }
                    // Replays a fullscreen value set before the view existed.
                    if (fullScreen != null) {
                        playerView.setViewMode(fullScreen ? 13 : 11);
                    }

                    playerView.errors().subscribe(playerException -> {
                        // Only exceptions that stop playback or carry an action are forwarded; all
                        // others are dropped.
                        if (playerException.isPlaybackStopped() || playerException.getAction() != null) {
                            errorsSubject.onNext(playerException);
                        }
                    }, throwable -> Log.e(TAG, "player errors subscription failed", throwable));

                    // Reads the static kit set by configure, so configure's ready callback must
                    // have run before this point.
                    if (embedPlayerKit.isLiveChannelEnabled()) {
                        // Each guid chosen in the live channel side view starts a live play by
                        // call sign through play().
                        playerView.addDefaultLiveChannelsSideView()
                                .subscribe(guid -> play(new LivePlayRequest.Builder().callSign(guid).build())
                                        .subscribe(() -> Log.d(TAG, "Start program with guid: " + guid), throwable -> {
                                            // Applies the same filter as the player error stream,
                                            // here to failures of each live play started from the
                                            // side view.
                                            if (throwable instanceof PlayerException && (((PlayerException) throwable).isPlaybackStopped() || ((PlayerException) throwable).getAction() != null)) {
                                                errorsSubject.onNext(throwable);
                                            }
                                        }), throwable -> Log.d(TAG, "error on liveChannelSideView"));

                    }

                    /* Add subscription to different type of subject*/
                    playerView.state().subscribe(stateSubject::onNext, throwable -> Log.e(TAG, "state subscription error", throwable));
                    playerView.unknownActions().subscribe(unknownActionsSubject::onNext, throwable -> Log.e(TAG, "unknownActions error"));
                    // View mode 13 maps to true and any other mode maps to false, matching the
                    // values setFullscreen sends.
                    playerView.viewMode().subscribe(integer -> isFullscreenSubject.onNext(integer == 13), throwable -> Log.e(TAG, "viewMode error: ", throwable));
                    // initializedSubject completes after this line, once all subscriptions are
                    // attached, so queued play requests run against a fully wired view.
                    playerView.isMute().subscribe(isMutedSubject::onNext, throwable -> Log.e(TAG, "Error on mute"));
                    /* let pending play requests proceed */
                    initializedSubject.onComplete();
                }, errorsSubject::onNext);
    }
}
