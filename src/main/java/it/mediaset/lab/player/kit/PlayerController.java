/*
 * Owns the player's skins and wires them to the player's Rx streams. The constructor builds each
 * skin from its entry in the skin map, turns the seek and next timeouts into milliseconds, creates
 * a BingeController only for the "standard" skin type, and subscribes handlers that combine
 * player, playback, track, cast, fullscreen, error, ad, visibility, user-action, settings and
 * network events. Showing and hiding the controls go through mControls and emit ControlsEvent
 * values on mStateObservable, and the progress subscription lives from a show until the next hide.
 * setControlsVisible toggles the current skin and removes it fully once the inactivity counter
 * reaches 20.
 */
package it.mediaset.lab.player.kit;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.analytics.CombineFunction;
import app.media.DispatchAdapter2;
import app.media.DispatchingFactory;
import app.media.MultiFunction;
import app.media.MultiPurposeFunction;
import app.reactive.MultiCallback;
import app.reactive.MultiStepHandler;
import app.reactive.ResultConsumer;
import app.reactive.TaggedHandler;
import app.rx.MultiAction;
import app.session.SwitchingHandler;
import it.mediaset.lab.player.kit.ConsentCallbacks;
import app.player.controls.AdSkin;
import app.player.controls.PlayerControlsView;
import app.player.controls.DownloadSkin;
import app.player.controls.FloatingSkin;
import app.player.controls.LivePreviewSkin;
import app.player.controls.LuminosaView;
import app.player.controls.PlayerSurface;
import app.player.controls.RestartSkinView;
import handlers.GenericCallback;
import handlers.StateFlagMapper;
import handlers.UiConsumer;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import it.mediaset.lab.analytics.kit.ConfigSwitchFunction;
import it.mediaset.lab.ovp.kit.ValueFilter;
import it.mediaset.lab.ovp.kit.RepeatHandler;
import it.mediaset.lab.player.kit.internal.PlayerStateEvent;
import it.mediaset.lab.player.kit.internal.skin.LiveSkin;
import it.mediaset.lab.player.kit.internal.skin.VodSkinView;
import it.mediaset.lab.player.kit.internal.skin.model.BingeInfo;
import it.mediaset.lab.sdk.FeedRepository;
import it.mediaset.lab.sdk.NetworkStateObservable;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.NullSafe;
import mappers.ValueExtractor;
import predicates.EventFilter;
import predicates.SettingFilter;
import predicates.ValueMapper;
import app.net.ActionConsumer;
import transforms.EventMapper;

import java.util.HashMap;
import java.util.List;

public final class PlayerController {
    public static final int INITIAL_STATE = 0;
    public final Activity activity;
    public final AdSkin adControl;
    public BingeController bingeController;
    public BingeInfo bingeInfo;
    public Disposable bingeSubscription;
    public LuminosaView controls;
    public final DownloadSkin downloadControl;
    public PlayerControlsView mControls;
    public final FloatingSkin mFloatingAdControl;
    /**
     * Only setControlsVisible reads it here: a hide request removes the controls entirely only
     * when this equals exactly 20.
     */
    public int mInactivityCounter;
    public boolean mIsPlaying = false;
    public boolean mIsStopped = false;
    public boolean mIsVisible = true;
    /**
     * Set by showControls and disposed by hideControls, so hideControls needs an earlier
     * showControls to have run or it fails on null.
     */
    public Disposable mProgressSubscription;
    /** The controls' subscription to the SDK's network states, disposed when the view is destroyed. */
    public Disposable networkSubscription;
    public final RestartSkinView mRestartControl;
    public final LiveSkin mSkinView;
    /** The skin of channel content (a ChannelConfig stream): the live skin, with its channel list (app.reactive.TaggedHandler). */
    public final PlayerControlsView channelControl;
    /**
     * A PublishSubject, so observers that subscribe after a show or hide do not see that event.
     */
    public final io.reactivex.subjects.PublishSubject<ControlsEvent> mStateObservable;
    public final FloatingSkin mSurfaceControl;
    public final LivePreviewSkin mSurfacePreviewControl;
    /**
     * Example: a next timeout of 0 becomes the 10-second default, stored as 10000.
     */
    public final long nextTimeoutMillis;
    public final PlayerSurface preAdControl;
    /** Set once the pre-ad overlay has handed over to the VOD skin. */
    public boolean preAdCompleted;
    /** The pending pre-ad subscription, disposed at that hand-over. */
    public Disposable preAdDisposable;
    public final String skinType;
    public final VodSkinView vodControl;
    /** The VOD skin ({@link #vodControl}), under the name the binge and reset steps read. */
    public VodSkinView skinView;
    /** The overlay that PlayerUpdateConsumer kind 0 fades in while the controls show; null until a skin sets one. */
    public View overlayView;
    /** Set while that overlay waits for the controls to show; cleared when they do. */
    public boolean overlayPending;
    /** The live skin, under the name the camera selection (app.media.bridge.TargetDispatcher) marks the chosen camera on. */
    public PlayerControlsView overlay;

    /**
     * Snapshot of the latest values at one user action, built in the constructor's withLatestFrom
     * step.
     */
    public static final class Params {
        public final boolean autoPlay;
        public final boolean isCastPlayerActive;
        public final Pair<Long, Long> nextProgRange;
        public final PlayerStateEvent trackInfo;

        public Params(Pair<Long, Long> pair, PlayerStateEvent playerStateEvent, boolean z, boolean z2) {
            this.nextProgRange = pair;
            this.trackInfo = playerStateEvent;
            this.autoPlay = z;
            this.isCastPlayerActive = z2;
        }

        /** The range of the skin's position update, under the name the kind-6 step reads (app.net.ActionConsumer). */
        public Pair<Long, Long> getRange() {
            return nextProgRange;
        }

        /** Whether the cast player is active, under the name the kind-6 step reads. */
        public boolean getCast() {
            return isCastPlayerActive;
        }
    }

    public PlayerController(Activity activity, io.reactivex.subjects.BehaviorSubject playerState, Observable adEvents,
            io.reactivex.subjects.BehaviorSubject playbackState, io.reactivex.subjects.BehaviorSubject trackEvents,
            io.reactivex.subjects.BehaviorSubject castState, io.reactivex.subjects.BehaviorSubject fullscreenState,
            io.reactivex.subjects.BehaviorSubject errorState, Observable visibilityEvents, Observable userActions, String str,
            Long l, Long l2, Long l3, HashMap hashMap, int i, io.reactivex.subjects.PublishSubject mediaRequests,
            FeedRepository sdkContext, io.reactivex.subjects.BehaviorSubject settings) {
        // Each skin takes the list stored under its key in the map, so a missing key hands that
        // skin a null list.
        this.vodControl = new VodSkinView(i, activity, (List) hashMap.get("vod"));
        this.skinView = this.vodControl;
        this.mSkinView = new LiveSkin(i, activity, (List) hashMap.get("live"));
        this.channelControl = this.mSkinView;
        this.overlay = this.mSkinView;
        this.mRestartControl = new RestartSkinView(i, activity, (List) hashMap.get("restart"));
        this.mSurfaceControl = new FloatingSkin(activity, (List) hashMap.get("floating"));
        this.mFloatingAdControl = new FloatingSkin(activity, (List) hashMap.get("floatingAd"));
        this.adControl = new AdSkin(activity, (List) hashMap.get("ad"));
        this.mSurfacePreviewControl = new LivePreviewSkin(activity, (List) hashMap.get("livePreview"));
        this.preAdControl = new PlayerSurface(activity, (List) hashMap.get("preAd"));
        this.downloadControl = new DownloadSkin(i, activity, (List) hashMap.get("download"));
        // Missing values fall back to the defaults, given in seconds
        Long seekBack = NullSafe.orZero(l) == 0L ? Long.valueOf(-10L) : l;
        Long seekForward = NullSafe.orZero(l2) == 0L ? Long.valueOf(10L) : l2;
        Long nextTimeout = NullSafe.orZero(l3) == 0L ? Long.valueOf(10L) : l3;
        Long l7 = seekBack * 1000L;
        Long l8 = seekForward * 1000L;
        this.nextTimeoutMillis = nextTimeout * 1000L;
        this.activity = activity;
        this.skinType = str;
        this.mStateObservable = io.reactivex.subjects.PublishSubject.create();
        PlayerControlsView restartControl;
        PlayerControlsView downloadView;
        PlayerControlsView vodView;
        // The skin type is matched without regard to case. Both branches pick the same three
        // views; a non-standard type only leaves bingeController null, and the millisecond seek
        // values then go unused.
        if ("standard".equalsIgnoreCase(str)) {
            restartControl = this.mRestartControl;
            downloadView = this.downloadControl;
            vodView = this.vodControl;
            this.bingeController = new BingeController(sdkContext, l7, l8, playerState);
        } else {
            restartControl = this.mRestartControl;
            downloadView = this.downloadControl;
            vodView = this.vodControl;
        }
        // combineLatest emits nothing until all six sources have emitted once; playerState is
        // first folded by the MultiAction kind 2 accumulator, so the handler sees its running
        // result.
        Observable.combineLatest(playerState.scan(new MultiAction(2, this)), playbackState, trackEvents, castState,
                fullscreenState, errorState, new SkinStateCombiner())
                .subscribe(new TaggedHandler(4, this), new ErrorLogger(0));
        // An action is dropped until visibility, playback and track events have each emitted. The
        // action becomes nextProgRange, the latest visibility event becomes trackInfo, and the
        // mapped playback and track values become autoPlay and the cast flag.
        userActions.withLatestFrom(visibilityEvents, playbackState.map(new ValueMapper(0)),
                trackEvents.map(new GenericCallback(5)),
                (range, trackInfo, autoPlay, cast) -> new Params((Pair<Long, Long>) range, (PlayerStateEvent) trackInfo,
                        (Boolean) autoPlay, (Boolean) cast))
                .subscribe(new ActionConsumer(6, this), new ErrorLogger(0));
        adEvents.subscribe(new SwitchingHandler(7, this), new ErrorLogger(0));
        // Actions from the VOD, restart and download skins are filtered and mapped, paired with
        // the current item's type for a second filter, cut back to the action, and paired with the
        // latest mapped user action; any action arriving before a user action is dropped.
        vodView.actions.mergeWith(restartControl.actions).mergeWith(downloadView.actions).filter(new EventFilter(7))
                .map(new EventMapper(2))
                .withLatestFrom(playerState.map(item -> ((MediaItem2) item).type), Pair::create)
                .filter(new DispatchAdapter2(5)).map(pair -> ((Pair) pair).first)
                .withLatestFrom(userActions.map(new MultiFunction(3)), Pair::create)
                .subscribe(new app.reactive.ActionConsumer(4, this), new LogErrorConsumer(2));
        trackEvents.withLatestFrom(playbackState.map(new ValueFilter(1)), Pair::create)
                .subscribe(new ResultConsumer(7, this), new ErrorLogger(0));
        // When the takeUntil predicate ends playerState, AuthStateRunnable kind 0 runs and
        // repeatWhen resubscribes, so the chain keeps following the player. distinctUntilChanged
        // stops the same mapped item from being reset and requested twice in a row, and
        // ResetConsumer runs before each media request is made.
        Completable primaryAction = playerState.takeUntil(new MultiPurposeFunction(6))
                .doOnComplete(new AuthStateRunnable(0, this)).repeatWhen(new RepeatHandler(1, playerState))
                .filter(new ConsentCallbacks(5)).map(new ItemMapper(1)).distinctUntilChanged()
                .doOnNext(new ResetConsumer(this, 0)).flatMapSingle(new ItemSingleMapper(0, mediaRequests))
                .flatMapCompletable(new ConfigSwitchFunction(4, this, str));
        primaryAction.subscribe(EmptyActions.EMPTY, new ErrorLogger(0));
        visibilityEvents.filter(new DispatchingFactory(6)).subscribe(new it.mediaset.lab.login.kit.SwitchingHandler(5, this), new ErrorLogger(0));
        BingeController bingeController = this.bingeController;
        // Guards the non-standard skin types, which have no binge controller.
        if (bingeController != null) {
            MultiCallback bingeConsumer = new MultiCallback(3, this);
            ErrorConsumer errorConsumer = new ErrorConsumer(0);
            bingeController.nextSubject.subscribe(bingeConsumer, errorConsumer);
        }
        settings.filter(new SettingFilter(7)).map(new ValueExtractor(3))
                .subscribe(new MultiStepHandler(3, this), new ErrorLogger(0));
        // Both inputs drop repeats, so the handler runs only on a real change of network state or
        // player flag, and it runs on the main thread. This is the only subscription the
        // constructor stores, in networkSubscription.
        this.networkSubscription = Observable.combineLatest(NetworkStateObservable.getInstance().networkStates.map(new CombineFunction(3)).distinctUntilChanged(),
                playerState.map(new StateFlagMapper(1)).distinctUntilChanged(), Pair::create)
                .filter(new EventFilter(8)).map(new EventMapper(3))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new UiConsumer(4, this), new ErrorLogger(0));
    }

    /**
     * Does nothing for a disabled skin type. Otherwise mControls must be non-null, because its
     * visibleChanges stream is subscribed; PlayerUpdateConsumer kind 0 then handles each change on
     * the main thread.
     */
    public final void showControls() {
        if (!PlayerUtils.isSkinDisabled(this.skinType)) {
            ControlsEvent event = new ControlsEvent(1, this.mControls);
            this.mStateObservable.onNext(event);
            this.mProgressSubscription = this.mControls.visibleChanges.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PlayerUpdateConsumer(this, 0), new ErrorLogger(0));
        }
    }

    /** Set once the binge card has been shown for the current item (app.net.ActionConsumer kind 6), so it shows once. */
    public boolean startedOnce;

    /** {@link #mIsPlaying} under the name the skin's position step (app.net.ActionConsumer kind 6) reads and writes. */
    public boolean getPlaying() {
        return mIsPlaying;
    }

    public void setPlaying(boolean playing) {
        mIsPlaying = playing;
    }

    /** {@link #preAdDisposable} (the pre-ad countdown's end subscription) under the name the kind-6 step uses. */
    public Disposable getSubscription() {
        return preAdDisposable;
    }

    public void setSubscription(Disposable subscription) {
        preAdDisposable = subscription;
    }

    /** The VOD skin that hosts the binge card ({@link #vodControl}), as the kind-6 step reads it. */
    public VodSkinView getView() {
        return vodControl;
    }

    /** {@link #showControls()} under the first commit's other name (app.net.ActionConsumer kind 6). */
    public final void showOverlay() {
        showControls();
    }

    /** {@link #hideControls()} under the first commit's other name (app.net.ActionConsumer kind 6). */
    public final void hideOverlay() {
        hideControls();
    }

    public final void hideControls() {
        // Disposing first stops visibility updates before the hide event goes out; the event still
        // carries the current mControls.
        this.mProgressSubscription.dispose();
        ControlsEvent event = new ControlsEvent(2, this.mControls);
        this.mStateObservable.onNext(event);
    }

    /**
     * With mControls null nothing happens. Example: visible false with mInactivityCounter 20 on a
     * shown non-floating skin hides it and clears mControls. With the counter at 20 on a floating
     * or already hidden skin, the call returns unchanged. Any other call just records the flag and
     * sets the view GONE or VISIBLE.
     */
    public final void setControlsVisible(boolean visible) {
        CoordinatorLayout current = this.mControls;
        if (current != null) {
            if (!visible && this.mInactivityCounter == 20) {
                if (!(current instanceof FloatingSkin) && this.mIsVisible) {
                    this.mIsVisible = false;
                    if (current != null) {
                        hideControls();
                        this.mControls = null;
                    }
                }
                return;
            }
            this.mIsVisible = visible;
            current.setVisibility(!visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * type is 1 when the controls are shown and 2 when they are hidden, each paired with the view
     * at that moment.
     */
    public static final class ControlsEvent {
        public final int type;
        public final View view;

        public ControlsEvent(int type, View view) {
            this.type = type;
            this.view = view;
        }
    }
}
