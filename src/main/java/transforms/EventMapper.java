/*
 * One mapper that switches on kind. Kind 2 turns any value into its string form, and every other
 * kind reads the first element of an android Pair as a Boolean.
 */
package transforms;

import android.util.Pair;

import io.reactivex.functions.Function;

/**
 * The player controller's mappers. Kind 2: a skin action, kept as the action name. Kind 3: the
 * connected flag of a (connected, downloaded media) pair.
 */
public final class EventMapper implements Function<Object, Object> {
    public final int kind;

    public EventMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        if (kind == 2) {
            return String.valueOf(value);
        }
        return (Boolean) ((Pair) value).first;
    }
}
