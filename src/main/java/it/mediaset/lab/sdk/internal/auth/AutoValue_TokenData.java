/*
 * Immutable TokenData implementation holding eight nullable fields. equals and hashCode are
 * null-safe and follow field order, and toString lists all eight fields. Its builder either starts
 * empty through TokenData.builder() or copies an instance through toBuilder(), and build() is the
 * only path to the private constructor.
 */
package it.mediaset.lab.sdk.internal.auth;

import it.mediaset.lab.sdk.internal.Personas;

import java.util.List;

public final class AutoValue_TokenData extends TokenData {

  private final String sid;
  private final String caToken;
  private final String beToken;
  private final Personas persona;
  private final List<Personas> personas;
  private final String adminBeToken;
  private final Long beTokenDuration;
  private final String personaId;

  /**
   * Private, so instances come only from AutoValueTokenDataBuilder.build().
   */
  private AutoValue_TokenData(
      String sid,
      String caToken,
      String beToken,
      Personas persona,
      List<Personas> personas,
      String adminBeToken,
      Long beTokenDuration,
      String personaId) {
    this.sid = sid;
    this.caToken = caToken;
    this.beToken = beToken;
    this.persona = persona;
    this.personas = personas;
    this.adminBeToken = adminBeToken;
    this.beTokenDuration = beTokenDuration;
    this.personaId = personaId;
  }

  @Override
  public String sid() {
    return sid;
  }

  @Override
  public String caToken() {
    return caToken;
  }

  @Override
  public String beToken() {
    return beToken;
  }

  @Override
  public Personas persona() {
    return persona;
  }

  @Override
  public List<Personas> personas() {
    return personas;
  }

  @Override
  public String adminBeToken() {
    return adminBeToken;
  }

  @Override
  public Long beTokenDuration() {
    return beTokenDuration;
  }

  @Override
  public String personaId() {
    return personaId;
  }

  @Override
  public String toString() {
    return "TokenData{"
        + "sid=" + sid + ", "
        + "caToken=" + caToken + ", "
        + "beToken=" + beToken + ", "
        + "persona=" + persona + ", "
        + "personas=" + personas + ", "
        + "adminBeToken=" + adminBeToken + ", "
        + "beTokenDuration=" + beTokenDuration + ", "
        + "personaId=" + personaId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any TokenData through its accessors, not just this class, so other implementations
    // with the same values compare equal.
    if (o instanceof TokenData) {
      TokenData that = (TokenData) o;
      // Each field compares null-safely. personas uses List.equals, so the same personas in a
      // different order are not equal.
      return (this.sid == null ? that.sid() == null : this.sid.equals(that.sid()))
           && (this.caToken == null ? that.caToken() == null : this.caToken.equals(that.caToken()))
           && (this.beToken == null ? that.beToken() == null : this.beToken.equals(that.beToken()))
           && (this.persona == null ? that.persona() == null : this.persona.equals(that.persona()))
           && (this.personas == null ? that.personas() == null : this.personas.equals(that.personas()))
           && (this.adminBeToken == null ? that.adminBeToken() == null : this.adminBeToken.equals(that.adminBeToken()))
           && (this.beTokenDuration == null ? that.beTokenDuration() == null : this.beTokenDuration.equals(that.beTokenDuration()))
           && (this.personaId == null ? that.personaId() == null : this.personaId.equals(that.personaId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in the
    // field's hash, with null counting as 0. Overflow wraps. Example: with sid and caToken null,
    // h$ after two rounds is 1000003 squared wrapped to int, -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (sid == null) ? 0 : sid.hashCode();
    h$ *= 1000003;
    h$ ^= (caToken == null) ? 0 : caToken.hashCode();
    h$ *= 1000003;
    h$ ^= (beToken == null) ? 0 : beToken.hashCode();
    h$ *= 1000003;
    h$ ^= (persona == null) ? 0 : persona.hashCode();
    h$ *= 1000003;
    h$ ^= (personas == null) ? 0 : personas.hashCode();
    h$ *= 1000003;
    h$ ^= (adminBeToken == null) ? 0 : adminBeToken.hashCode();
    h$ *= 1000003;
    h$ ^= (beTokenDuration == null) ? 0 : beTokenDuration.hashCode();
    h$ *= 1000003;
    h$ ^= (personaId == null) ? 0 : personaId.hashCode();
    return h$;
  }

  /**
   * The builder gets copies of the current field values, so edits to it never change this
   * instance.
   */
  @Override
  public TokenDataBuilder toBuilder() {
    return new AutoValueTokenDataBuilder(this);
  }

  /**
   * Fields are public and are also assigned directly, bypassing the setters (PersonaSelector does
   * this). Either way sets the same value.
   */
  public static final class AutoValueTokenDataBuilder extends TokenData.TokenDataBuilder {
    public String sid;
    public String caToken;
    public String beToken;
    public Personas persona;
    public List<Personas> personas;
    public String adminBeToken;
    public Long beTokenDuration;
    public String personaId;
    /**
     * Starts with every field null.
     */
    public AutoValueTokenDataBuilder() {
    }
    public AutoValueTokenDataBuilder(TokenData source) {
      this.sid = source.sid();
      this.caToken = source.caToken();
      this.beToken = source.beToken();
      this.persona = source.persona();
      this.personas = source.personas();
      this.adminBeToken = source.adminBeToken();
      this.beTokenDuration = source.beTokenDuration();
      this.personaId = source.personaId();
    }

    @Override
    public TokenData.TokenDataBuilder sid(String sid) {
      this.sid = sid;
      return this;
    }

    @Override
    public TokenData.TokenDataBuilder caToken(String caToken) {
      this.caToken = caToken;
      return this;
    }

    @Override
    public TokenData.TokenDataBuilder beToken(String beToken) {
      this.beToken = beToken;
      return this;
    }

    @Override
    public TokenData.TokenDataBuilder persona(Personas persona) {
      this.persona = persona;
      return this;
    }

    @Override
    public TokenData.TokenDataBuilder personas(List<Personas> personas) {
      this.personas = personas;
      return this;
    }

    @Override
    public TokenData.TokenDataBuilder adminBeToken(String adminBeToken) {
      this.adminBeToken = adminBeToken;
      return this;
    }

    @Override
    public TokenData.TokenDataBuilder beTokenDuration(Long beTokenDuration) {
      this.beTokenDuration = beTokenDuration;
      return this;
    }

    @Override
    public TokenData.TokenDataBuilder personaId(String personaId) {
      this.personaId = personaId;
      return this;
    }

    /**
     * No field is required, so unset values stay null; each call builds a new instance from the
     * builder's current values.
     */
    @Override
    public final TokenData build() {
      return new AutoValue_TokenData(
          this.sid,
          this.caToken,
          this.beToken,
          this.persona,
          this.personas,
          this.adminBeToken,
          this.beTokenDuration,
          this.personaId);
    }
  }
}
