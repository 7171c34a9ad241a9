package it.mediaset.lab.sdk.internal.auth;

import it.mediaset.lab.sdk.internal.Personas;

import java.util.List;

/**
 * Type token for Gson serialization of List<Personas>.
 */
class PersonasListType extends jg.a_2<List<Personas>> {
  public PersonasListType() {
  }
}
