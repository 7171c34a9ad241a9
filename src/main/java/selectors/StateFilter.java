/*
 * Filter predicate for auth state changes: test returns response.isPresent(), so absent responses
 * are dropped and only those carrying a token state reach the next step.
 */
package selectors;

import io.reactivex.functions.Predicate;
import it.mediaset.lab.sdk.AuthResponse;

/**
 * Filters the auth manager's state changes: kind 7 passes the states that hold a token state, the
 * ones the save step (login kit TaskDispatcher, default kind) can store.
 */
public final class StateFilter implements Predicate<AuthResponse> {
    public final int kind;

    public StateFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(AuthResponse response) {
        return response.isPresent();
    }
}
