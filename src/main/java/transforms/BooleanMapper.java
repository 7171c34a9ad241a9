/*
 * Maps each account state to true only when its status is LOGGED_IN, so every other status gives
 * false.
 */
package transforms;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.model.SdkResult;

/**
 * Kind 3: whether an account state (SdkState.changes()) says the user is logged in (a restart from
 * the start of the programme needs it).
 */
public final class BooleanMapper implements Function<Object, Boolean> {
    public final int kind;

    public BooleanMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Boolean apply(Object state) {
        // The value is cast to SdkResult, so any other type fails the stream.
        return ((SdkResult) state).status() == SdkResult.AuthStatus.LOGGED_IN;
    }
}
