/*
 * Callable, run by TokenStateStore2.write, that copies a TokenState into an editor and commits it.
 * clientId and userUID are always written. The token keys are written from the token data when it
 * is present and removed when it is null, with persona and personas stored as Gson JSON.
 */
package it.mediaset.lab.sdk.internal.auth;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.internal.Personas;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Callable;

public final class TokenWriteTask implements Callable {

  public final TokenStateStore2 store;
  public final SharedPreferences.Editor editor;
  public final TokenState tokenState;

  public TokenWriteTask(TokenStateStore2 store, SharedPreferences.Editor editor, TokenState tokenState) {
    this.store = store;
    this.editor = editor;
    this.tokenState = tokenState;
  }

  @Override
  public final Object call() {
    // A null identifier is written as null, which SharedPreferences treats as removing the key.
    editor.putString("clientId", tokenState.clientId());
    editor.putString("userUID", tokenState.userUID());

    // Without token data the token keys are removed, so earlier values do not stay in storage.
    if (tokenState.tokenData() != null) {
      // A null persona or personas list stays a null string, so its key is removed and
      // readTokenState reads it back as null.
      String personaStr = null, personasStr = null;
      Gson gson = store.gson;
      Personas persona = tokenState.tokenData().persona();
      if (persona != null) {
        personaStr = gson.toJson(tokenState.tokenData().persona());
      }

      List<Personas> personasList = tokenState.tokenData().personas();
      if (personasList != null) {
        // The list type token lets Gson serialize each item as Personas.
        Type listType = new PersonasListType().getType();
        personasStr = gson.toJson(tokenState.tokenData().personas(), listType);
      }

      editor.
              putString("sid", tokenState.tokenData().sid())
              .
              putString("beToken", tokenState.tokenData().beToken()).
              putString("adminBeToken", tokenState.tokenData().adminBeToken()).
              putString("caToken", tokenState.tokenData().caToken()).
              putLong("beTokenDuration", ConsentUtils.toLong(tokenState.tokenData().beTokenDuration())).
              putString("personaId", tokenState.tokenData().personaId()).
              putString("persona", personaStr).
              putString("personas", personasStr);
    } else {
      editor.remove("sid")
              .remove("beToken")
              .remove("adminBeToken")
              .remove("caToken")
              .remove("beTokenDuration")
              .remove("personaId")
              .remove("persona")
              .remove("personas");
    }
    // commit writes at once, before PreferenceStore's later apply of the same editor.
    return editor.commit();
  }
}
