package ek;

import app.reactive.ResultConsumer;

import io.reactivex.functions.Consumer;

/**
 * The first commit's short name of {@link ResultConsumer} (PlayerView): kind 8 keeps the
 * subscription of a starting load among the view's disposables.
 */
public final class j_2 implements Consumer<Object> {
    public final ResultConsumer consumer;

    public j_2(int kind, Object target) {
        this.consumer = new ResultConsumer(kind, target);
    }

    @Override
    public final void accept(Object value) throws Exception {
        consumer.accept(value);
    }
}
