/*
 * An Action whose run does nothing, so completing the source it is attached to has no further
 * effect.
 */
package handlers;

import io.reactivex.functions.Action;

/**
 * Kind 4: the end of the session tracker's pause when the activity pauses; nothing follows it.
 */
public final class QuietCallback implements Action {
    public final int kind;

    public QuietCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The pause is complete; nothing follows it.
    }
}
