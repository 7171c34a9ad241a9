/*
 * Immutable request body with a persona id, an optional preferred language and an optional Gson
 * JsonObject of persona settings; id is the only required field.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import com.google.gson.JsonObject;

final class AutoValue_PreferredLanguagesRequest extends PreferredLanguagesRequest {

  private final String id;

  private final String preferredLanguage;

  private final JsonObject personaSettings;

  public AutoValue_PreferredLanguagesRequest(
      String id,
      String preferredLanguage,
      JsonObject personaSettings) {
    // A null id is rejected here with NullPointerException, which lets equals and hashCode use id
    // without null guards.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.preferredLanguage = preferredLanguage;
    // The JsonObject is assigned directly, so later changes the caller makes to it show up in
    // personaSettings(), toString, equals and hashCode.
    this.personaSettings = personaSettings;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String preferredLanguage() {
    return preferredLanguage;
  }

  @Override
  public JsonObject personaSettings() {
    return personaSettings;
  }

  @Override
  public String toString() {
    return "PreferredLanguagesRequest{"
        + "id=" + id + ", "
        + "preferredLanguage=" + preferredLanguage + ", "
        + "personaSettings=" + personaSettings
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PreferredLanguagesRequest) {
      PreferredLanguagesRequest that = (PreferredLanguagesRequest) o;
      // personaSettings relies on JsonObject.equals, which compares the members, so two separately
      // built objects with the same content match.
      return (this.id.equals(that.id()))
           && (this.preferredLanguage == null ? that.preferredLanguage() == null : this.preferredLanguage.equals(that.preferredLanguage()))
           && (this.personaSettings == null ? that.personaSettings() == null : this.personaSettings.equals(that.personaSettings()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= (preferredLanguage == null) ? 0 : preferredLanguage.hashCode();
    h$ *= 1000003;
    h$ ^= (personaSettings == null) ? 0 : personaSettings.hashCode();
    return h$;
  }

}
