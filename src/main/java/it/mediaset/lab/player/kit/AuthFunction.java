/*
 * Function object whose kind picks the job. Kind 0 turns an error from a JsonCache load into an
 * "error" SmilEventData on the cache's events subject and replaces the failing stream with an
 * empty Observable. Any other kind stamps a Personas value onto an AuthManager token state and
 * saves the result.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.Personas;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.AutoValue_TokenData;
import it.mediaset.lab.sdk.internal.auth.TokenData;
import it.mediaset.lab.sdk.internal.auth.TokenState;

public final class AuthFunction implements Function {

  public final int kind;
  public final Object owner;
  public final Object payload;

  public AuthFunction(int kind, Object owner, Object payload) {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }

  @Override
  public Object apply(Object o) {
        switch (kind) {
            case 0: {
                JsonCache jcache = (JsonCache) owner;
                String tokenD = (String) payload;
                Throwable error = (Throwable) o;
                SmilEventData cres = new SmilEventData("error", tokenD, error);
                jcache.events.onNext(cres);
                // The empty Observable lets the stream end with no items once the error has been
                // reported.
                return io.reactivex.Observable.empty();
            }
            default: {
                AuthManager _this = (AuthManager) owner;
                Personas persona = (Personas) payload;
                TokenState tokenState = (TokenState) o;
                // toBuilder() must return the AutoValue builder class, because the persona field
                // is set directly on it. clientId and userUID are copied unchanged into the new
                // TokenState.
                AutoValue_TokenData.AutoValueTokenDataBuilder builder =
                        (AutoValue_TokenData.AutoValueTokenDataBuilder) tokenState.tokenData().toBuilder();
                builder.persona = persona;
                TokenData tokenDataWithPersona = builder.build();
                return _this.saveState(
                        AuthResponse.of(TokenState.create(tokenState.clientId(), tokenState.userUID(), tokenDataWithPersona)),
                        Boolean.TRUE);
            }
        }
    }
}
