/*
 * Casts its input to an enum and returns its constant name lower-cased with Locale.ROOT, so
 * LOGGED_IN becomes logged_in whatever the device locale.
 */
package rxfunctions;

import io.reactivex.functions.Function;

import java.util.Locale;

/**
 * Kind 2 (PlaybackStartFunction): an account status becomes the ad targeting service's
 * "userContext" value, its name in lower case ("anonymous", "logged_in").
 */
public final class ValueMapper implements Function<Object, Object> {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return ((Enum<?>) value).name().toLowerCase(Locale.ROOT);
    }
}
