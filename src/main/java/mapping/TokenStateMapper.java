/*
 * A Function that makes every value an AuthResponse without nesting one inside another.
 */
package mapping;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.AuthResponse;

/**
 * Maps the auth state a refresh emits (ActionDispatcher2's refresh branch) into the AuthResponse
 * its subscribers read; a value that is already an AuthResponse is passed on as it is.
 */
public final class TokenStateMapper implements Function<Object, Object> {
    public final int kind;

    public TokenStateMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        // Anything that is not already an AuthResponse, null included, goes through
        // AuthResponse.ofNullable.
        return obj instanceof AuthResponse ? obj : AuthResponse.ofNullable(obj);
    }
}
