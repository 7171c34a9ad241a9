/*
 * A Function from an SdkResult to its AuthStatus; kind is only stored.
 */
package mappers;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.model.SdkResult;

/**
 * Kind 3 (PlaybackStartFunction): an account state becomes its status (anonymous or logged in);
 * a state without one counts as anonymous.
 */
public final class SessionMapper implements Function<Object, Object> {
    public final int kind;

    public SessionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        SdkResult.AuthStatus status = ((SdkResult) value).status();
        // Never returns null: a missing status becomes ANONYMOUS.
        return status != null ? status : SdkResult.AuthStatus.ANONYMOUS;
    }
}
