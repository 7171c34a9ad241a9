/*
 * Persists the login token state in the ovp-auth preferences file, plugging into PreferenceStore's
 * load and save flows. A state exists when clientId or userUID is stored. In that case
 * readTokenState rebuilds it, adding TokenData only when both the session id and the back-end
 * token are present, and decoding persona and personas from JSON with Gson. Writes go through
 * TokenWriteTask and clearing goes through AuthTask. Any non-null state is valid, so saving null
 * clears the store.
 */
package it.mediaset.lab.sdk.internal.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.sdk.internal.Personas;
import it.mediaset.lab.sdk.SdkConstants;

import java.lang.reflect.Type;
import java.util.List;


public final class TokenStateStore2 extends PreferenceStore implements TokenStateStore {

  public static final int DEFAULT_VALUE = 0;

  public TokenStateStore2(Context context) {
    super(context, "ovp-auth");
  }

  /** The store's callable of (store, preferences): read's {@code fromCallable} step, {@link #readTokenState}. */
  public static TokenState clearLastLogoutMillis$lambda87(TokenStateStore2 store, SharedPreferences preferences) {
    return readTokenState(store, preferences);
  }

  public static TokenState readTokenState(TokenStateStore2 store, SharedPreferences preferences) {
    TokenData tokenData = null;
    TokenState tokenState = null;
    String clientId = preferences.getString("clientId", null);
    String userUID = preferences.getString("userUID", null);
    // With neither identifier stored, null is returned. loadStored's hasValue check, which uses
    // the same two keys, keeps read from reaching this case, and a null from read's fromCallable
    // would fail the Single.
    if (clientId != null || userUID != null) {
      String sessionId = preferences.getString("sid", null);
      String accessToken = preferences.getString("beToken", null);
      String activePersonaId = preferences.getString("personaId", null);
      String adminAccessToken = preferences.getString("adminBeToken", null);
      String caToken = preferences.getString("caToken", null);
      // A missing duration reads as 0.
      long tokenDuration = preferences.getLong("beTokenDuration", 0L);
      String personaStr = preferences.getString("persona", null);
      String personasStr = preferences.getString("personas", null);
      List<String> personaPackages = SdkConstants.vodAppPackages;
      Personas persona = null;
      // An empty or missing string leaves persona null rather than handing empty text to Gson.
      if (!TextUtils.isEmpty(personaStr)) {
        persona = store.gson.fromJson(personaStr, Personas.class);
      }
      List<Personas> personas = null;

      // The type token keeps the List element type, which a raw List.class would lose, so the
      // items decode as Personas.
      Type listType = new PersonasTokenType().getType();
      if (!TextUtils.isEmpty(personasStr)) {
        personas = store.gson.fromJson(personasStr, listType);
      }

      // Token data needs both sid and beToken. For example, a stored userUID with no beToken gives
      // a state with null token data, and any other stored token keys are ignored.
      if (sessionId != null && accessToken != null) {
        AutoValue_TokenData.AutoValueTokenDataBuilder builder = (AutoValue_TokenData.AutoValueTokenDataBuilder) TokenData.builder();
        builder.sid = sessionId;
        builder.beToken = accessToken;
        builder.adminBeToken = adminAccessToken;
        builder.caToken = caToken;
        builder.beTokenDuration = tokenDuration;
        builder.personaId = activePersonaId;
        builder.persona = persona;
        builder.personas = personas;
        tokenData = builder.build();
      }

      tokenState = TokenState.create(clientId, userUID, tokenData);
    }
    return tokenState;
  }

  @Override
  @SuppressLint("ApplySharedPref")
  public final Completable save(Object value) {
    TokenState tokenState = (TokenState) value;
    return saveStored(tokenState);
  }

  @Override
  public final Single load() {
    return loadStored();
  }

  @Override
  public final Completable clear(SharedPreferences.Editor editor) {
    AuthTask authTask = new AuthTask(1, editor);
    return Completable.fromCallable(authTask);
  }

  @Override
  public final boolean hasValue(SharedPreferences preferences) {
    // Matches readTokenState's check, so loadStored reads only when a state can be rebuilt.
    return preferences.getString("clientId", null) != null || preferences.getString("userUID", null) != null;
  }

  @Override
  public final boolean isValid(Object value) {
    // Any non-null state counts as valid, so saveStored(null) goes to clear instead of write.
    return (TokenState) value != null;
  }

  @Override
  public final Completable write(SharedPreferences.Editor editor, Object value) {
    TokenState tokenState = (TokenState) value;
    TokenWriteTask tokenWriteTask = new TokenWriteTask(this, editor, tokenState);
    return Completable.fromCallable(tokenWriteTask);
  }

  @Override
  public final Single<TokenState> read(SharedPreferences prefs) {
    // readTokenState runs on subscription, not when read is called.
    return Single.fromCallable(() -> readTokenState(this, prefs));
  }
}
