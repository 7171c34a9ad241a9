/*
 * Rx mapping step that casts its input, unchecked, to AuthResponse<Location>. It returns the
 * location's country, or "" when the response is absent or its country is null, so the next step
 * always gets a non-null String.
 */
package playback;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.Location;

/**
 * Kind 1 (PlaybackSourceFactory): the user's location, as an AuthResponse, becomes its country,
 * or "" while the location is unknown.
 */
public final class ProgramMapper implements Function<Object, Object> {
    public final int kind;

    public ProgramMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        AuthResponse<Location> location = (AuthResponse<Location>) value;
        if (!location.isPresent() || location.get().country() == null) {
            return "";
        }
        return location.get().country();
    }
}
