package mi;

import app.session.PlaybackAction;

import io.reactivex.functions.Action;

/**
 * The short name R8 gave {@link PlaybackAction} (PlayerView's load start: kind 1 publishes the
 * station ids of the started media once its start completes).
 */
public final class g2_2 implements Action {
    public final PlaybackAction action;

    public g2_2(int kind, Object target, Object state) {
        this.action = new PlaybackAction(kind, target, state);
    }

    @Override
    public final void run() throws Exception {
        action.run();
    }
}
