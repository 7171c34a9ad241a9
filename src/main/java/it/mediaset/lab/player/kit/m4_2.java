package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

/**
 * The short name R8 gave {@link PlayerErrorConsumer} (PlayerView: kind 1 follows the cast session's
 * "connected" stream, kind 2 is the preplay gate's error step).
 */
public final class m4_2 implements Consumer<Object> {
    public final PlayerErrorConsumer consumer;

    public m4_2(PlayerView player, int kind) {
        this.consumer = new PlayerErrorConsumer(player, kind);
    }

    @Override
    public final void accept(Object value) {
        consumer.accept(value);
    }
}
