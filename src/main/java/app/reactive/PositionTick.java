/*
 * RxJava consumer run on every tick. It ignores the tick value and reads the player's engine
 * afresh each time.
 */
package app.reactive;

import android.util.Pair;

import io.reactivex.functions.Consumer;

import player.VideoPlayer;

/**
 * Step run on each position tick, chosen by kind. Kind 2 (a VideoPlayer, the one kind the program
 * builds) publishes the engine's current position and duration, in ms, on its position subject.
 */
public final class PositionTick implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public PositionTick(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object tick) {
        // Any target other than a VideoPlayer fails this cast with a ClassCastException on the
        // first tick.
        VideoPlayer player = (VideoPlayer) target;
        // The pair holds position first, then duration, both read at the moment of the tick.
        player.positionSubject.onNext(Pair.create(player.exoPlayer.getCurrentPosition(), player.exoPlayer.getDuration()));
    }
}
