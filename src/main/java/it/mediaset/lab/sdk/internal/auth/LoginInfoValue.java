/*
 * Immutable value holding the persona data, synthetic user info and PIN flag that LoginInfo
 * exposes, with field-by-field equality and hashing. Instances come from the constructor or the
 * Builder, and neither sets activePaymentMethod.
 */
package it.mediaset.lab.sdk.internal.auth;

import it.mediaset.lab.sdk.internal.Personas;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;

import java.util.List;

public final class LoginInfoValue extends LoginInfo {
  public final Personas persona;
  public final List<Personas> personasList;
  public final String personaId;
  public final SyntheticUserInfo syntheticUserInfo;
  public final boolean pinEnabled;
  public final String activePaymentMethod;

  public LoginInfoValue(
      Personas persona,
      List personasList,
      String personaId,
      SyntheticUserInfo syntheticUserInfo,
      boolean pinEnabled) {
    this.persona = persona;
    this.personasList = personasList;
    this.personaId = personaId;
    this.syntheticUserInfo = syntheticUserInfo;
    this.pinEnabled = pinEnabled;
    // No constructor argument feeds this field, so every instance returns null from
    // getActivePaymentMethod and the field enters equals and hashCode as null.
    this.activePaymentMethod = null;
  }

  @Override
  public final Personas getPersona() {
    return persona;
  }

  @Override
  public final List<Personas> getPersonas() {
    return personasList;
  }

  @Override
  public final String getPersonaId() {
    return personaId;
  }

  @Override
  public final SyntheticUserInfo getSyntheticUserInfo() {
    return syntheticUserInfo;
  }

  @Override
  public final boolean isPinEnabled() {
    return pinEnabled;
  }

  @Override
  public final String getActivePaymentMethod() {
    return activePaymentMethod;
  }

  @Override
  public final String toString() {
    // The printed name OTTInfo and the label activePaymMethod differ from the class and field
    // names, so anything that parses this text must use these labels.
    return "OTTInfo{"
        + "persona=" + persona + ", "
        + "personasList=" + personasList + ", "
        + "personaId=" + personaId + ", "
        + "syntheticUserInfo=" + syntheticUserInfo + ", "
        + "pinEnabled=" + pinEnabled + ", "
        + "activePaymMethod=" + activePaymentMethod
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality holds against any LoginInfo subclass, read through its getters; for each object
    // field two nulls count as equal.
    if (o instanceof LoginInfo) {
      LoginInfo that = (LoginInfo) o;
      return (this.persona == null ? that.getPersona() == null : this.persona.equals(that.getPersona()))
          && (this.personasList == null ? that.getPersonas() == null : this.personasList.equals(that.getPersonas()))
          && (this.personaId == null ? that.getPersonaId() == null : this.personaId.equals(that.getPersonaId()))
          && (this.syntheticUserInfo == null ? that.getSyntheticUserInfo() == null : this.syntheticUserInfo.equals(that.getSyntheticUserInfo()))
          && this.pinEnabled == that.isPinEnabled()
          && (this.activePaymentMethod == null ? that.getActivePaymentMethod() == null : this.activePaymentMethod.equals(that.getActivePaymentMethod()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XOR-ing in its hash, with null giving
    // 0. For example, a null persona leaves 1 * 1000003 ^ 0 = 1000003 after the first field, and
    // int overflow simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (persona == null) ? 0 : persona.hashCode();
    h$ *= 1000003;
    h$ ^= (personasList == null) ? 0 : personasList.hashCode();
    h$ *= 1000003;
    h$ ^= (personaId == null) ? 0 : personaId.hashCode();
    h$ *= 1000003;
    h$ ^= (syntheticUserInfo == null) ? 0 : syntheticUserInfo.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= pinEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (activePaymentMethod == null) ? 0 : activePaymentMethod.hashCode();
    return h$;
  }

  public static final class Builder extends LoginInfo.Builder {
    public Personas persona;
    public List<Personas> personasList;
    public String personaId;
    public SyntheticUserInfo syntheticUserInfo;
    /**
     * Boxed so that build can tell a flag that was never set (null) from false.
     */
    public Boolean pinEnabled;

    public final LoginInfoValue build() {
      // Only pinEnabled is required; the object fields may stay null and pass through unchecked.
      // An unset flag fails with "Missing required properties: pinEnabled".
      String missing = "";
      if (this.pinEnabled == null) {
        missing += " pinEnabled";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new LoginInfoValue(
          this.persona,
          this.personasList,
          this.personaId,
          this.syntheticUserInfo,
          this.pinEnabled);
    }
  }

}
