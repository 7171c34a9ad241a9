package it.mediaset.lab.sdk.internal.auth;

import annotations.ValueType;

import it.mediaset.lab.sdk.internal.Personas;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;

import java.util.List;

@ValueType
public abstract class LoginInfo {

  /**
   * The current active {@link Personas}.
   */
  public abstract Personas getPersona();

  /**
   * A list of available {@link Personas} for the user.
   */
  public abstract List<Personas> getPersonas();

  /**
   * The identifier for the {@link Personas}.
   */
  public abstract String getPersonaId();

  /**
   * Synthetic information about the user.
   */
  public abstract SyntheticUserInfo getSyntheticUserInfo();

  /**
   * Whether the PIN is enabled.
   */
  public abstract boolean isPinEnabled();

  public abstract String getActivePaymentMethod();

  public abstract static class Builder {
  }
}
