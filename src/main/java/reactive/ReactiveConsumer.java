package reactive;

import app.reactive.EventConsumer;

import io.reactivex.functions.Consumer;

/**
 * The name FreeWheelAdManager subscribes its player-status consumer under: it is
 * {@link EventConsumer} of the same kind (kind 5 records whether playback moved to a cast device,
 * which holds the ads back).
 */
public final class ReactiveConsumer implements Consumer<Object> {
    private final EventConsumer consumer;

    public ReactiveConsumer(int kind, Object target) {
        this.consumer = new EventConsumer(kind, target);
    }

    @Override
    public final void accept(Object value) throws Exception {
        consumer.accept(value);
    }
}
