/*
 * Gson type token that carries the generic List<Personas> type, used by TokenWriteTask when
 * writing personas.
 */
package it.mediaset.lab.sdk.internal.auth;

import it.mediaset.lab.sdk.internal.Personas;

import java.util.List;

class PersonasListType extends com.google.gson.reflect.TypeToken<List<Personas>> {
  public PersonasListType() {
  }
}
