/*
 * Merges a token-state response and a persona-store response into a LoginInfoValue, with
 * pinEnabled always false. Persona fields are copied only when the token state is present with no
 * clientId, has a userUID and token data, and the second response is present. Every other
 * combination builds a LoginInfoValue with just pinEnabled set.
 */
package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.functions.BiFunction;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;

public final class AuthStateMerger implements BiFunction {
    public final AuthSession manager;
    public AuthStateMerger(AuthSession manager) {
        this.manager = manager;
    }
    @Override
    public final Object apply(Object obj, Object obj2) {
        AuthResponse authResponse = (AuthResponse) obj;
        AuthResponse authResponse2 = (AuthResponse) obj2;
        LoginInfoValue.Builder builder = new LoginInfoValue.Builder();
        builder.pinEnabled = Boolean.FALSE;
        LoginInfoValue result;
        if (authResponse.isPresent() && ((TokenState) authResponse.get()).clientId() == null && authResponse2.isPresent()) {
            if (((TokenState) authResponse.get()).userUID() != null && ((TokenState) authResponse.get()).tokenData() != null) {
                builder.personaId = ((TokenState) authResponse.get()).tokenData().personaId();
                builder.personasList = ((TokenState) authResponse.get()).tokenData().personas();
                builder.persona = ((TokenState) authResponse.get()).tokenData().persona();
                if (authResponse2.isPresent()) {
                    // The second response holds a Pair; only its SyntheticUserInfo (first) is
                    // used, and the Long is not read here.
                    builder.syntheticUserInfo = (SyntheticUserInfo) ((androidx.core.util.Pair) authResponse2.get()).first;
                }
            }
            result = builder.build();
        } else {
            result = builder.build();
        }
        return result;
    }
}
