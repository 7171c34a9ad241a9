/*
 * Immutable value of nine properties: several strings, an admin flag, a list of parental rating
 * strings and a raw Gson JsonObject of settings. Every reference property may be null, and equals,
 * hashCode and toString all cover the nine in the same order, treating null as its own value.
 */
package it.mediaset.lab.sdk.internal;

import java.util.List;

final class AutoValue_Personas extends Personas {

  private final String preferredLanguage;
  private final String name;
  private final String id;
  private final boolean isAdmin;
  private final List<String> maxParentalRatings;
  private final String avatar;
  private final String type;
  private final String shortId;
  /**
   * Kept as a JsonObject, so the settings stay untyped JSON and are compared by JsonObject.equals
   * rather than by typed fields.
   */
  private final com.google.gson.JsonObject personaSettings;

  /**
   * No argument is checked, so any reference field, including personaSettings, can be null.
   */
  public AutoValue_Personas(
      String preferredLanguage,
      String name,
      String id,
      boolean isAdmin,
      List<String> maxParentalRatings,
      String avatar,
      String type,
      String shortId,
      com.google.gson.JsonObject personaSettings) {
    this.preferredLanguage = preferredLanguage;
    this.name = name;
    this.id = id;
    this.isAdmin = isAdmin;
    this.maxParentalRatings = maxParentalRatings;
    this.avatar = avatar;
    this.type = type;
    this.shortId = shortId;
    this.personaSettings = personaSettings;
  }

  @Override
  public String avatar() {
    return avatar;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the Personas accessors, so this instance equals any Personas that has the
    // same nine values.
    if (o instanceof Personas) {
      Personas that = (Personas) o;
      // For each reference property, null matches only null; otherwise the stored value's equals
      // decides.
      return (this.preferredLanguage == null ? that.preferredLanguage() == null : this.preferredLanguage.equals(that.preferredLanguage()))
           && (this.name == null ? that.name() == null : this.name.equals(that.name()))
           && (this.id == null ? that.id() == null : this.id.equals(that.id()))
           && (this.isAdmin == that.isAdmin())
           && (this.maxParentalRatings == null ? that.maxParentalRatings() == null : this.maxParentalRatings.equals(that.maxParentalRatings()))
           && (this.avatar == null ? that.avatar() == null : this.avatar.equals(that.avatar()))
           && (this.type == null ? that.type() == null : this.type.equals(that.type()))
           && (this.shortId == null ? that.shortId() == null : this.shortId.equals(that.shortId()))
           && (this.personaSettings == null ? that.personaSettings() == null : this.personaSettings.equals(that.personaSettings()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Null properties contribute 0, so two instances that are equal with nulls also hash alike.
    h$ ^= (preferredLanguage == null) ? 0 : preferredLanguage.hashCode();
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : name.hashCode();
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    // isAdmin adds 1231 when true and 1237 when false.
    h$ ^= isAdmin ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (maxParentalRatings == null) ? 0 : maxParentalRatings.hashCode();
    h$ *= 1000003;
    h$ ^= (avatar == null) ? 0 : avatar.hashCode();
    h$ *= 1000003;
    h$ ^= (type == null) ? 0 : type.hashCode();
    h$ *= 1000003;
    h$ ^= (shortId == null) ? 0 : shortId.hashCode();
    h$ *= 1000003;
    // personaSettings hashes by its JSON members, so two settings objects with the same members
    // give the same hash.
    h$ ^= (personaSettings == null) ? 0 : personaSettings.hashCode();
    return h$;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public boolean isAdmin() {
    return isAdmin;
  }

  @Override
  public List<String> maxParentalRatings() {
    return maxParentalRatings;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public com.google.gson.JsonObject personaSettings() {
    return personaSettings;
  }

  @Override
  public String preferredLanguage() {
    return preferredLanguage;
  }

  @Override
  public String shortId() {
    return shortId;
  }

  @Override
  public String toString() {
    // Prints every property, including the full personaSettings JSON, so the output can be long.
    return "Personas{"
        + "preferredLanguage=" + preferredLanguage + ", "
        + "name=" + name + ", "
        + "id=" + id + ", "
        + "isAdmin=" + isAdmin + ", "
        + "maxParentalRatings=" + maxParentalRatings + ", "
        + "avatar=" + avatar + ", "
        + "type=" + type + ", "
        + "shortId=" + shortId + ", "
        + "personaSettings=" + personaSettings
        + "}";
  }

  @Override
  public String type() {
    return type;
  }

}
