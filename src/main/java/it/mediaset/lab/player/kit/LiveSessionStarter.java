/*
 * Builds, when called, the Completable that drives loading of the current media. It first resets
 * the player's PlaybackSessionState. It then combines ad events, player state changes and mapped
 * player errors into sync events, and these trigger a MaybeFetchFunction fetch once for each
 * distinct combination. The merged stream subscribes on the io scheduler, is observed on the main
 * thread and stops when the state subject meets the stop condition. Its events feed analytics,
 * login steps and StepFunction, and any error is handed to SmilAuthFunction.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.ovp.kit.ValueFilter;
import combiners.CombineFunction;
import player.VideoPlayer;
import analytics.CompositeCallback;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import it.mediaset.lab.login.kit.LoginKitChainedStep;
import it.mediaset.lab.login.kit.TaskDispatcher;
import it.mediaset.lab.ovp.kit.ActionDispatcher2;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.login.kit.PlayerActionRunner;
import mappers.ValueMapper;
import app.media.DispatchAdapter2;
import media.NonEmptyFilter;
import media.StateEventMapper;
import media.TypeFilter;
import reactive.PlaybackHolder;
import reactive.ResourceResolver;
import app.analytics.DispatchFunction;
import app.session.PlayerEventHandler;
import streams.StateFilter;
import app.rx.MultiAction;

import java.util.Map;
import java.util.concurrent.Callable;

public final class LiveSessionStarter implements Callable {
    public final PlayerView player;
    public final PlayerState settings;

    public LiveSessionStarter(PlayerView playerView, PlayerState serviceRef) {
        player = playerView;
        settings = serviceRef;
    }

    @Override
    public final Object call() {
        PlayerView playerView = player;
        Observable adEventSub;
        // Ad events are used only when the player has a pending source; otherwise a single
        // prerollsEnded event is emitted further down instead.
        if (playerView.pendingSource != null) {
            adEventSub = playerView.adManager.adEvents;
        } else {
            adEventSub = null;
        }
        VideoPlayer engine = playerView.playerHolder.controller;
        Observable countDown = engine.stateSubject;
        Observable updates = engine.errorSubject.map(new DispatchAdapter2(3));
        PlayerState state = settings;
        // The media selector, the cache flag and the media guid are read once, when call runs.
        Map<String, String> requestedLang = state.getRequest().options.mediaSelector();
        boolean useCache = state.getRequest().options.useCache();
        String mediaGuid = state.getMediaGuid();

        // Reset the session state before wiring the load pipeline
        PlaybackSessionState sessionState = playerView.mediaScheduler;
        CompositeDisposable subscription = sessionState.subscription;
        if (subscription != null) {
            // Disposing the previous subscription before replacing it ends any pipeline still tied
            // to the last session.
            subscription.dispose();
            sessionState.subscription = null;
        }
        sessionState.mediaSelector = requestedLang;
        // A new BehaviorSubject starts every session with an initial PlayerSyncState, so
        // stateEvents and stopSignal receive that state as soon as they subscribe.
        sessionState.stateSubject = BehaviorSubject.createDefault(new PlayerSyncState("smilMissing", "adsRunning", "idle"));
        sessionState.subscription = new CompositeDisposable();

        Observable preroll2X = countDown
                .filter(new StateFilter(4))
                .doAfterNext(new PlaybackHolder(2, sessionState))
                .map(new ResourceResolver(2));
        AuthResponse empty = AuthResponse.EMPTY;
        // defaultIfEmpty emits AuthResponse.EMPTY only if the filtered state stream completes
        // without any item.
        Observable prerollX = preroll2X.defaultIfEmpty(empty);
        Observable prerollC = updates
                .switchMap(new ActionDispatcher2(2, sessionState, updates))
                .doAfterNext(new PlayerEventHandler(4, sessionState))
                .map(new ValueMapper(4))
                .defaultIfEmpty(empty);
        // The ad break starts on the main thread (the ad start task) and may end before the
        // pipeline below subscribes on the io thread: its events are held from here on, until the
        // session's subscription ends.
        if (adEventSub != null) {
            CompositeDisposable session = sessionState.subscription;
            // autoConnect with zero subscribers connects the replay at once, and the connection is
            // added to the session's CompositeDisposable so that SubscriptionDisposer or the next
            // reset cuts it.
            adEventSub = adEventSub.replay().autoConnect(0, connection -> session.add((io.reactivex.disposables.Disposable) connection));
        }
        Observable prerollXob = (adEventSub == null
                ? Observable.just(new AdManagerEvent("prerollsEnded", null, false, null))
                : adEventSub)
                .filter(new NonEmptyFilter(4));
        Observable stateEvents = sessionState.stateSubject.filter(new TypeFilter(7)).map(new StateEventMapper(1));
        // combineLatest waits for one item from each source. startWith(empty) on the two player
        // branches lets it emit as soon as an ad event arrives. distinctUntilChanged drops
        // repeated combinations, so a fetch runs only when the combination changes.
        Observable smilEvents = Observable.combineLatest(prerollXob, prerollC.startWith(empty), prerollX.startWith(empty), new CombineFunction())
                .distinctUntilChanged()
                .map(new TaskDispatcher(3, sessionState))
                .filter(new ValueFilter(3))
                .flatMapMaybe(new MaybeFetchFunction(sessionState, mediaGuid, useCache))
                .doAfterNext(new MultiAction(3, sessionState))
                .map(new DispatchFunction(4));
        // The stop signal is the same state subject filtered by TaskDispatcher kind 8; takeUntil
        // completes the whole merged stream on its first match.
        Observable<SyncState> stopSignal = sessionState.stateSubject.filter(new TaskDispatcher(8, sessionState));
        Completable completable = stateEvents.mergeWith(smilEvents)
                .takeUntil(stopSignal)
                .doFinally(new SubscriptionDisposer(sessionState))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new PlayerActionRunner(1, playerView))
                .doOnNext(new SmilCalledConsumer(playerView, state))
                .filter(new CompositeCallback(10))
                .flatMapSingle(new LoginKitChainedStep(1, playerView, state))
                .flatMapCompletable(new StepFunction(1, playerView));
        SmilAuthFunction onError = new SmilAuthFunction(1, playerView);
        completable.getClass();
        // Any error from the chain goes to SmilAuthFunction, which supplies the Completable to
        // continue with.
        return completable.onErrorResumeNext(onError);
    }
}
