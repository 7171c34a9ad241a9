/*
 * A Function that wraps every value with AuthResponse.of; kind is not read, and nothing is kept
 * between calls.
 */
package mappers;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.AuthResponse;

/**
 * Kind 4 (LiveSessionStarter): wraps the engine's error as a present AuthResponse, the value the
 * SMIL gate combines (an absent one is the EMPTY it starts with).
 */
public final class ValueMapper implements Function<Object, AuthResponse<Object>> {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final AuthResponse<Object> apply(Object value) {
        return AuthResponse.of(value);
    }
}
