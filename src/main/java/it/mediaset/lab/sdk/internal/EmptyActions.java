package it.mediaset.lab.sdk.internal;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Holder for a shared Action that does nothing.
 */
public final class EmptyActions {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final EmptyAction EMPTY = new EmptyAction();

    public static class EmptyAction implements Action, Consumer<Object> {
        @Override
        public void run() {
            // deliberately no op
        }

        /** As an error or item consumer it drops the value, as run does nothing. */
        @Override
        public void accept(Object value) {
        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    }

    /** The same action under the name the player kit's subscriptions use. */
    public static final NoOpAction NO_OP = new NoOpAction();

    /** The shared error consumer: an error that ends a fire-and-forget subscription is logged. */
    public static final Consumer<Throwable> errorConsumer = RxErrorHandler.INSTANCE;

    public static final class NoOpAction extends EmptyAction {
    }
}
