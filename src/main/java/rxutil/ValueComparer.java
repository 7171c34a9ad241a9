/*
 * Comparer for a stream's repeat check: test casts both values to String arrays and uses
 * Arrays.equals, so {"it","en"} matches a new array with those same elements but not {"en","it"};
 * two nulls also match.
 */
package rxutil;

import io.reactivex.functions.BiPredicate;

import java.util.Arrays;

/**
 * Kind 5: two language arrays are the same when they hold the same languages in the same order,
 * so an unchanged track list is not emitted again.
 */
public final class ValueComparer implements BiPredicate<Object, Object> {
    public final int kind;

    public ValueComparer(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object first, Object second) {
        return Arrays.equals((String[]) first, (String[]) second);
    }
}
