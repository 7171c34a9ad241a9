package it.mediaset.lab.login.kit;

import io.reactivex.functions.Consumer;

/**
 * The name the OVP kit's continue-watch ticker uses for {@link LoginKitConsumer}: the same
 * peek step on the manager's paused data events that the player kit's polling ticker runs
 * (PollingFunction kind 0 builds {@code new LoginKitConsumer(4, manager)} there).
 */
public final class EventConsumer implements Consumer<Object> {
    public final LoginKitConsumer consumer;

    public EventConsumer(int kind, Object target) {
        this.consumer = new LoginKitConsumer(kind, target);
    }

    @Override
    public final void accept(Object value) {
        consumer.accept(value);
    }
}
