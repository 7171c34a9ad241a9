/*
 * Starts or stops continue-watching tracking whenever a Boolean toggle arrives. On true, it points
 * the ContinueWatchManager at the player's ad events and media info and clears its earlier
 * subscriptions. It then adds three pipelines to the manager's CompositeDisposable: the live
 * offset goes into positionSubject, and the mapped playback position goes into durationSubject.
 * The third joins valid player states with the latest media state, updates the manager and polls
 * through PollingFunction. On false, it only clears those subscriptions.
 */
package it.mediaset.lab.player.kit;

import app.media.bridge.CursorFilterAdapter;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import it.mediaset.lab.ovp.kit.OvpActionHandler;
import it.mediaset.lab.sdk.internal.EmptyActions;
import app.lifecycle.CallbackDispatcher;
import managers.ManagerUpdater;
import it.mediaset.lab.sdk.internal.RxErrorHandler;
import app.media.MultiFunction;
import media.SyncConsumer;
import media.ValidStateFilter;
import drm.license.PlayerStateEvent;
import app.reactive.ResultConsumer;
import app.reactive.TaggedConsumer;
import app.session.SwitchingHandler;

import java.util.Objects;

public final class PlaybackToggleConsumer implements Consumer<Boolean> {
    public final PlayerView player;
    public final ContinueWatchManager sessionState;

    public PlaybackToggleConsumer(PlayerView playerView, ContinueWatchManager continueWatchingHelper) {
        this.player = playerView;
        this.sessionState = continueWatchingHelper;
    }

    @Override
    public final void accept(Boolean b) {
        Boolean b2 = b;
        PlayerView v = this.player;
        v.getClass();
        PlayerView playerView = this.player;
        ContinueWatchManager continueWatchingHelper = this.sessionState;
        if (b2.booleanValue()) {
            Observable<PlayerStateEvent> playerStateObs = playerView.observeAdEvents();
            Observable position = playerView.observePlaybackPosition().map(new MultiFunction(4));
            continueWatchingHelper.dataStream = playerStateObs;
            continueWatchingHelper.stateStream = playerView.mediaInfoSubject;
            // clear is used rather than dispose so that the same CompositeDisposable still accepts
            // the subscriptions added below; a disposed container would dispose anything added to
            // it later.
            if (continueWatchingHelper.disposables.size() > 0 && !continueWatchingHelper.disposables.isDisposed()) {
                continueWatchingHelper.disposables.clear();
            }
            BehaviorSubject<Long> positionSubject = continueWatchingHelper.positionSubject;
            Objects.requireNonNull(positionSubject);
            // Values reach the subject only as a side effect; ignoreElements leaves just
            // completion and errors for the subscribe call.
            io.reactivex.disposables.Disposable positionDisp = playerView.liveOffsetSubject.doOnNext(new OvpActionHandler(5, positionSubject)).ignoreElements().subscribe(EmptyActions.EMPTY, RxErrorHandler.INSTANCE);
            BehaviorSubject<Long> durationSubject = continueWatchingHelper.durationSubject;
            Objects.requireNonNull(durationSubject);
            io.reactivex.disposables.Disposable offsetDisp = position.doOnNext(new TaggedConsumer(4, durationSubject)).ignoreElements().subscribe(EmptyActions.EMPTY, new ErrorLogConsumer(0));
            CompositeDisposable disposables = continueWatchingHelper.disposables;
            disposables.add(positionDisp);
            disposables.add(offsetDisp);
            // The media-state branch is filtered, mapped and deduplicated first, so the
            // withLatestFrom below sees only changed values.
            Observable filter = continueWatchingHelper.stateStream.filter(new CursorFilterAdapter(6, continueWatchingHelper)).map(new CallbackDispatcher(2, continueWatchingHelper)).distinctUntilChanged().doOnNext(new SwitchingHandler(6, continueWatchingHelper));
            Observable filter2 = continueWatchingHelper.dataStream.filter(new ValidStateFilter(7));
            // withLatestFrom emits only for player states that arrive after the media-state branch
            // has produced a value; any earlier states are dropped.
            disposables.add(filter2.withLatestFrom(filter, new combiners.LatestOnlyCombiner()).distinctUntilChanged().doOnNext(new ManagerUpdater(3, continueWatchingHelper)).doOnNext(new ResultConsumer(6, continueWatchingHelper)).flatMap(new PollingFunction(0, continueWatchingHelper)).subscribe(new SyncConsumer(0), RxErrorHandler.INSTANCE));
        } else if (continueWatchingHelper.disposables.size() > 0 && !continueWatchingHelper.disposables.isDisposed()) {
            continueWatchingHelper.disposables.clear();
        }
    }
}
