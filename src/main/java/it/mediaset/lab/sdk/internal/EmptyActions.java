package it.mediaset.lab.sdk.internal;

import io.reactivex.functions.Action;

/**
 * Holder for a shared Action that does nothing.
 */
public final class EmptyActions {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final EmptyAction EMPTY = new EmptyAction();

    public static final class EmptyAction implements Action {
        @Override
        public void run() {
            // deliberately no op
        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    }
}
