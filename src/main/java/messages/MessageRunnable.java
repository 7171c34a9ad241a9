package messages;

import app.tasks3.EventPublishRunnable;

/**
 * The name FreeWheelAdManager posts its ad-state messages under: it is
 * {@link EventPublishRunnable} of the same kind (kind 4 publishes the named ad event, such as
 * "prerollsEnded", on the manager's event stream).
 */
public final class MessageRunnable implements Runnable {
    private final EventPublishRunnable task;

    public MessageRunnable(int kind, Object target, Object event) {
        this.task = new EventPublishRunnable(kind, target, event);
    }

    @Override
    public void run() {
        task.run();
    }
}
