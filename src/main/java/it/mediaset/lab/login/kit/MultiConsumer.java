package it.mediaset.lab.login.kit;

import io.reactivex.functions.Consumer;

/**
 * The login kit's shared callback {@link SwitchingHandler} under the name the server-side ad
 * tracker subscribes with: kind 6 hands an ad error to its tracker.
 */
public final class MultiConsumer implements Consumer<Object> {
    public final SwitchingHandler handler;

    public MultiConsumer(int kind, Object target) {
        this.handler = new SwitchingHandler(kind, target);
    }

    @Override
    public void accept(Object value) {
        handler.accept(value);
    }
}
