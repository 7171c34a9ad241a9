/*
 * A Function whose branch is chosen by kind on every call.
 */
package mappers;

import drm.license.PlaybackError;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.ConsentState;

/**
 * ProxyConfig's mappers. Kind 2: a consent state becomes whether the user gave consent. Kind 3: a
 * player error event becomes the error it wraps.
 */
public final class StateMapper implements Function<Object, Object> {
    public final int kind;

    public StateMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // Only kind 2 reads a ConsentState; every other kind, not just 3, expects a PlaybackError.
        if (kind == 2) {
            return ((ConsentState) value).hasConsent();
        }
        return ((PlaybackError) value).getError();
    }
}
