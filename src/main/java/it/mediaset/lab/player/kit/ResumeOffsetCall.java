/*
 * Turns a seek event into a Completable. If the player reports no seek target, the Completable
 * finishes at once. Otherwise the player seeks in the event's direction. When playback was not
 * already beyond the target, the Completable syncs the ad manager, runs the player's load with a
 * delay built from the target in seconds, and logs any error through PlayerErrorConsumer before
 * completing normally.
 */
package it.mediaset.lab.player.kit;

import callbacks.AdCallback;
import app.player.controls.BaseEvent;
import io.reactivex.Completable;
import metrics.DelayFunction;
import suppliers.SingleSupplier;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class ResumeOffsetCall implements Callable {

    public final PlayerView player;

    public final BaseEvent event;

    public ResumeOffsetCall(
            PlayerView player,
            BaseEvent event) {
        this.player = player;
        this.event = event;
    }

    @Override
    public final Object call() {
        PlayerView player = this.player;
        BaseEvent event = this.event;
        Integer num = player.computeSeekTarget(event);
        if (num == null) {
            return io.reactivex.Completable.complete();
        }
        // No reload is needed when playback is already beyond the target position.
        boolean alreadyPast = (int) player.playerHolder.currentPosition() > num.intValue();
        player.seekInDirection(event.getSource(), num);
        if (alreadyPast) {
            return io.reactivex.Completable.complete();
        }
        final FreeWheelAdManager freeWheelAdManager = player.adManager;
        Completable syncState = io.reactivex.Completable.defer(new AdCallback(2, freeWheelAdManager));
        FreeWheelAdManager freeWheelAdManager2 = player.adManager;
        // The target is treated as milliseconds and truncated, so 90500 becomes 90 seconds.
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(num.longValue());
        Completable singleCompletable = io.reactivex.Completable.fromSingle(
            io.reactivex.Single.fromCallable(new SingleSupplier(2, freeWheelAdManager2)).map(new StepFunction(0, freeWheelAdManager2))
         );
        // onErrorComplete means the caller never receives an error, only the logging done by
        // doOnError.
        return syncState.andThen(player.buildLoadCompletable(
                singleCompletable.andThen(io.reactivex.Single.create(new DelayFunction(seconds, freeWheelAdManager2))))
                .doOnError(new PlayerErrorConsumer(player, 2))).onErrorComplete();
    }
}
