package transforms;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.UserEvent;

/**
 * Kind 3: whether a user event says the user is logged in (a restart from the start of the
 * programme needs it).
 */
public final class BooleanMapper implements Function<Object, Boolean> {
    public final int kind;

    public BooleanMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Boolean apply(Object event) {
        return ((UserEvent) event).state() == UserEvent.State.LOGGED_IN;
    }
}
