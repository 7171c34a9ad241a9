/*
 * A Function holding one error; apply either pairs the value with that error or throws it.
 */
package mapping;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.AuthResponse;

import util.EventPair;

/**
 * The last step of the login kit's auth error recovery (LoginKitPipelineFunction): the token
 * state read back after the recovered state was saved is passed on paired with the original error
 * (the (token state, error) pair the auth session's result step reads); with none, the recovery
 * failed and the original error is raised again.
 */
public final class ResultMapper implements Function<Object, Object> {
    public final int kind;
    public final Throwable error;

    public ResultMapper(int kind, Throwable error) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        AuthResponse<?> state = (AuthResponse<?>) value;
        // A null response and an empty response both count as a failed recovery.
        if (state != null && state.isPresent()) {
            return new EventPair<>(state.get(), error);
        }
        // Exceptions are thrown as they are; any other Throwable, such as an Error, is wrapped in
        // a RuntimeException, since apply only declares Exception.
        if (error instanceof Exception) {
            throw (Exception) error;
        }
        throw new RuntimeException(error);
    }
}
