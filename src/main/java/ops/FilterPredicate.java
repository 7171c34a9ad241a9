/*
 * Predicate that uses TextUtils.isEmpty, so both null and "" are rejected, while any other string,
 * even one of only spaces, passes.
 */
package ops;

import android.text.TextUtils;

import io.reactivex.functions.Predicate;

/**
 * Kind 6: passes a client id only when it is not empty, so no lock request is sent without one.
 */
public final class FilterPredicate implements Predicate<String> {
    public final int kind;

    public FilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(String clientId) {
        return !TextUtils.isEmpty(clientId);
    }
}
