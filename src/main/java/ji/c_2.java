package ji;

import app.reactive.ActionConsumer;

import io.reactivex.functions.Consumer;

/**
 * The first commit's short name of {@link ActionConsumer} (PlayerView): kind 4 hides the VOD
 * skin's binge overlay (the end card, after its close click).
 */
public final class c_2 implements Consumer<Object> {
    public final ActionConsumer consumer;

    public c_2(int kind, Object target) {
        this.consumer = new ActionConsumer(kind, target);
    }

    @Override
    public final void accept(Object value) throws Exception {
        consumer.accept(value);
    }
}
