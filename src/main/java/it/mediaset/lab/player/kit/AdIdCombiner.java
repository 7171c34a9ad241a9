/*
 * Combines two values, with kind choosing how: kind 0 tags an advertising id with its source, and
 * any other kind keeps the second of two StateSnapshots.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.BiFunction;
import it.mediaset.lab.sdk.AuthResponse;
import model.StateSnapshot;

public final class AdIdCombiner implements BiFunction
{
    public final int kind;

    public AdIdCombiner(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final AuthResponse<String> authResponse = (AuthResponse<String>)o;
                final Boolean b = (Boolean)o2;
                // An absent id gives AuthResponse.EMPTY whatever the flag says.
                if (!authResponse.isPresent()) {
                    return AuthResponse.EMPTY;
                }
                // The Boolean picks the prefix: true gives "oaid:abc" for id abc, false gives
                // "google_advertising_id:abc". A null flag throws on unboxing.
                final StringBuilder h = new StringBuilder((boolean)b ? "oaid" : "google_advertising_id").append(":");
                h.append(authResponse.get());
                return AuthResponse.of(h.toString());
            }
            default: {
                final StateSnapshot previous = (StateSnapshot)o;
                // The second snapshot replaces the first.
                return (StateSnapshot)o2;
            }
        }
    }
}
