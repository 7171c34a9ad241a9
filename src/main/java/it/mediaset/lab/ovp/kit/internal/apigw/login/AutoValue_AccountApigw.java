/*
 * Immutable holder behind AccountApigw: the constructor stores five values without any null
 * checks, the accessors return them as stored, and toString, equals and hashCode are built field
 * by field. Equality accepts any AccountApigw and reads it through its accessors, so two objects
 * match whenever every field matches, with null matching only null. The personas list is kept by
 * reference, so later changes the caller makes to that list show through personas() and alter
 * equals and hashCode.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import it.mediaset.lab.sdk.internal.Personas;

import java.util.List;

final class AutoValue_AccountApigw extends AccountApigw {

  private final int maxPersonas;

  private final String name;

  private final String id;

  private final List<Personas> personas;

  private final AccountApigw.AccountSettings accountSettings;

  public AutoValue_AccountApigw(
      int maxPersonas,
      String name,
      String id,
      List<Personas> personas,
      AccountApigw.AccountSettings accountSettings) {
    this.maxPersonas = maxPersonas;
    this.name = name;
    this.id = id;
    this.personas = personas;
    this.accountSettings = accountSettings;
  }

  @Override
  public int maxPersonas() {
    return maxPersonas;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public List<Personas> personas() {
    return personas;
  }

  @Override
  public AccountApigw.AccountSettings accountSettings() {
    return accountSettings;
  }

  @Override
  public String toString() {
    return "AccountApigw{"
        + "maxPersonas=" + maxPersonas + ", "
        + "name=" + name + ", "
        + "id=" + id + ", "
        + "personas=" + personas + ", "
        + "accountSettings=" + accountSettings
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AccountApigw) {
      AccountApigw that = (AccountApigw) o;
      // maxPersonas is compared with ==; each reference field counts as equal when both sides are
      // null or its equals returns true.
      return (this.maxPersonas == that.maxPersonas())
           && (this.name == null ? that.name() == null : this.name.equals(that.name()))
           && (this.id == null ? that.id() == null : this.id.equals(that.id()))
           && (this.personas == null ? that.personas() == null : this.personas.equals(that.personas()))
           && (this.accountSettings == null ? that.accountSettings() == null : this.accountSettings.equals(that.accountSettings()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // that field's hash, with a null field adding 0.
    int h$ = 1;
    h$ *= 1000003;
    // The int is its own hash, so it is XORed in directly.
    h$ ^= maxPersonas;
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= (personas == null) ? 0 : personas.hashCode();
    h$ *= 1000003;
    h$ ^= (accountSettings == null) ? 0 : accountSettings.hashCode();
    return h$;
  }

}
