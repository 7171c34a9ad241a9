/*
 * A Function that does one of three jobs, chosen by caseIndex. It builds the periodic
 * continue-watch stream for one WatchData, turns any Throwable into a reported PlayerException, or
 * copies a PlayerState with a new playback request.
 */
package it.mediaset.lab.player.kit;

import combiners.LatestCombiner;
import watch.WatchCondition;
import watch.WatchDataFilter;
import handlers.WatchFilter;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import it.mediaset.lab.login.kit.LoginKitConsumer;
import it.mediaset.lab.ovp.kit.KitMappingFunction;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

import java.util.concurrent.TimeUnit;

public final class PollingFunction implements Function {

    public final int caseIndex;
    public final Object target;

    public PollingFunction(int caseIndex, Object obj) {
        this.caseIndex = caseIndex;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        PlayerException playerException;
        int caseIndex = this.caseIndex;
        Object obj2 = this.target;
        switch (caseIndex) {
            case 0:
                ContinueWatchManager continueWatchManager = (ContinueWatchManager) obj2;
                // interval starts at 0, so the first tick is immediate. withLatestFrom drops every
                // item until positionSubject has emitted. takeWhile ends the whole stream when
                // WatchCondition first fails, while WatchFilter only skips items without ending
                // it.
                ContinueWatchManager.WatchData watchData = (ContinueWatchManager.WatchData) obj;
                // Ticks every 30 seconds, merged with matching data updates
                return Observable.merge(Observable.interval(0, 30, TimeUnit.SECONDS, AndroidSchedulers.mainThread()), continueWatchManager.dataStream.filter(new WatchDataFilter(continueWatchManager, watchData)).doOnNext(new LoginKitConsumer(4, continueWatchManager)).distinctUntilChanged()).withLatestFrom(continueWatchManager.positionSubject, new LatestCombiner()).takeWhile(new WatchCondition(continueWatchManager, watchData)).filter(new WatchFilter(continueWatchManager, watchData)).flatMap(new KitMappingFunction(1, continueWatchManager, watchData));
            case 1:
                PlayerView playerView = (PlayerView) obj2;
                Throwable th = (Throwable) obj;
                String str = PlayerView.sessionId;
                // An existing PlayerException passes through unchanged, so its kind and position
                // are kept.
                if (th instanceof PlayerException) {
                    playerException = (PlayerException) th;
                } else {
                    // Any other error is wrapped as kind 9 with flag true and the current playhead
                    // position.
                    playerException = new PlayerException(9, th, true, Long.valueOf(playerView.playerHolder.getCurrentPosition()));
                }
                playerView.emitError(playerException);
                // The error is both reported and returned, so downstream still sees the failure
                // (as a Single: this is the validation Single's fallback).
                return io.reactivex.Single.error(playerException);
            default:
                PlayerState playerState = (PlayerState) obj2;
                PlaybackRequest playbackRequest = (PlaybackRequest) obj;
                String str2 = PlayerView.sessionId;
                // A request that is not a ProgramPlayRequest sets programInfo to null, clearing
                // any programInfo the state already held.
                ProgramInfo info = playbackRequest instanceof ProgramPlayRequest ? ((ProgramPlayRequest) playbackRequest).programInfo : null;
                MediaState.MediaStateBuilder builder = playerState.toBuilder();
                // The null check comes after toBuilder, so a null request throws after the builder
                // is made; the original PlayerState is not changed in either case.
                if (playbackRequest == null) {
                    throw new NullPointerException("Null request");
                }
                builder.request = playbackRequest;
                builder.programInfo = info;
                return builder.build();
        }
    }
}
