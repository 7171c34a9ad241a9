/*
 * An RxJava Function that maps an Integer to a Boolean, giving true for 13 or 14 and false for any
 * other number.
 */
package predicates;

import io.reactivex.functions.Function;

/**
 * The name the player controller uses for kind 0 of the left-out merged
 * {@code app.media.ActionHandler} function: it tells whether a view mode is a fullscreen one
 * (13 or 14).
 */
public final class ValueMapper implements Function<Object, Object> {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // Any input that is not an Integer fails this cast, and a null input fails at intValue
        // below.
        Integer num = (Integer) value;
        // True only for the values 13 and 14.
        return Boolean.valueOf(num.intValue() == 13 || num.intValue() == 14);
    }
}
