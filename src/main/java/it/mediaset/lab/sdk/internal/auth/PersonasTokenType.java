/*
 * Gson type token for List<Personas>, used by TokenStateStore2 when reading stored personas back.
 */
package it.mediaset.lab.sdk.internal.auth;

import it.mediaset.lab.sdk.internal.Personas;

import java.util.List;

class PersonasTokenType extends com.google.gson.reflect.TypeToken<List<Personas>> {
  public PersonasTokenType() {
  }
}
