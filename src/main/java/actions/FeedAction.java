/*
 * Serves as the completion Action of the feed polling stream; run reads no state and does nothing,
 * so calling it any number of times has no effect.
 */
package actions;

import io.reactivex.functions.Action;

/**
 * Completion of the channel feed polling (kind 0): nothing is left to do once the feed ends.
 */
public final class FeedAction implements Action {
    public final int kind;

    public FeedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // The polled values already reached the controller's subject.
    }
}
