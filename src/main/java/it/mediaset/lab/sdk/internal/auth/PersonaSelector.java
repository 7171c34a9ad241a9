/*
 * Decides whether a freshly obtained TokenState needs a persona chosen. It does so only when its
 * clientId field is empty and the manager has persona selection enabled; otherwise the state
 * passes through unchanged. When it does, it picks the first "Family" persona among two or more,
 * or else the first persona. It rebuilds the token data with that persona and its id, and returns
 * the provider's selectPersona Single.
 */
package it.mediaset.lab.sdk.internal.auth;

import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.internal.Personas;
import it.mediaset.lab.sdk.AuthTokenProvider;

import java.util.Iterator;
import java.util.List;

public final class PersonaSelector implements Function {
    public final AuthManager manager;
    public final String clientId;
    public final AuthTokenProvider sdk;
    public final String userUid;
    public PersonaSelector(AuthTokenProvider sdk, AuthManager manager, String clientId, String userUid) {
        this.manager = manager;
        this.clientId = clientId;
        this.sdk = sdk;
        this.userUid = userUid;
    }
    @Override
    public final Object apply(Object obj) {
        Single result;
        TokenState state = (TokenState) obj;
        AuthManager manager = this.manager;
        // Both conditions are needed: a non-empty clientId, or selection turned off, skips the
        // provider call.
        if (TextUtils.isEmpty(clientId) && manager.personaSelectionEnabled) {
            TokenData tokenData = state.tokenData();
            List<Personas> personasList = tokenData.personas();
            // With a null or empty list the token data is not rebuilt, and selectPersona still
            // runs with the original data.
            if (personasList != null && !personasList.isEmpty()) {
                Personas personas = null;
                // A single persona skips the scan. Example: [Kids, Family, Family] picks the first
                // Family; [Kids, Adult] finds none and falls back to Kids.
                if (personasList.size() >= 2) {
                    Iterator<Personas> it = personasList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Personas next = it.next();
                        if ("Family".equals(next.type())) {
                            personas = next;
                            break;
                        }
                    }
                }
                if (personas == null) {
                    // no "Family" persona among several (or only one persona): take the first
                    personas = personasList.get(0);
                }
                // The cast holds for AutoValue_TokenData, whose toBuilder returns this builder.
                // The copy leaves the original state's token data unchanged.
                AutoValue_TokenData.AutoValueTokenDataBuilder newBuilder = (AutoValue_TokenData.AutoValueTokenDataBuilder) tokenData.toBuilder();
                newBuilder.persona = personas;
                newBuilder.personaId = personas.id();
                tokenData = newBuilder.build();
            }
            result = sdk.selectPersona(userUid, tokenData);
        } else {
            result = Single.just(state);
        }
        return result;
    }
}
