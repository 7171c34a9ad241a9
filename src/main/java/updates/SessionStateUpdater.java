package updates;

import app.rx.MultiAction;

import io.reactivex.functions.Consumer;

/**
 * The name LiveSessionStarter marks a loaded SMIL under: it is {@link MultiAction} of the same kind
 * (kind 3 publishes the session's "smilLoaded" state, keeping its ads state).
 */
public final class SessionStateUpdater implements Consumer<Object> {
    private final MultiAction action;

    public SessionStateUpdater(int kind, Object session) {
        this.action = new MultiAction(kind, session);
    }

    @Override
    public final void accept(Object value) throws Exception {
        action.accept(value);
    }
}
