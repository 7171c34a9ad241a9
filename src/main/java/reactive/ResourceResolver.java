/*
 * Mapping step that wraps each incoming value, unchanged, with AuthResponse.of, so downstream code
 * receives it as a present response whatever its type.
 */
package reactive;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.AuthResponse;

/**
 * Kind 2 (LiveSessionStarter): wraps the engine's ready state as a present AuthResponse, the value
 * the SMIL gate combines (an absent one is the EMPTY it starts with).
 */
public final class ResourceResolver implements Function<Object, AuthResponse<Object>> {
    public final int kind;

    public ResourceResolver(int kind) {
        this.kind = kind;
    }

    @Override
    public final AuthResponse<Object> apply(Object value) {
        return AuthResponse.of(value);
    }
}
