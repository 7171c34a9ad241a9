/*
 * Immutable Youbora value with a required code and optional host, active and debug settings,
 * created only through the nested Builder. The Builder gathers values with chained setters.
 * build() checks that code was set before it calls the private constructor, so every instance has
 * a non-null code while the other three fields may be null. equals and hashCode cover all four
 * fields, treating two nulls as equal and hashing a null as 0. toString lists the fields in
 * declaration order.
 */
package it.mediaset.lab.player.kit.config;

import annotations.ConfigModel;
import annotations.Exported;

@ConfigModel
final class AutoValue_Youbora extends Youbora {

  @Exported
  private final String code;
  private final String host;
  private final Boolean active;
  private final Boolean debug;

  @Override
  public Boolean active() {
    return active;
  }

  @Exported
  @Override
  public String code() {
    return code;
  }

  @Override
  public Boolean debug() {
    return debug;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof Youbora) {
      Youbora that = (Youbora) obj;
      // code needs no null check because the only way to reach the private constructor is build(),
      // which refuses a null code.
      return (this.code.equals(that.code()))
           && ((this.host == null) ? (that.host() == null) : this.host.equals(that.host()))
           && ((this.active == null) ? (that.active() == null) : this.active.equals(that.active()))
           && ((this.debug == null) ? (that.debug() == null) : this.debug.equals(that.debug()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in turn multiplies by 1000003 and XORs in that field's
    // hash, letting int overflow wrap; a null host, active or debug adds 0, so values that are
    // equal under equals() get the same hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= code.hashCode();
    h$ *= 1000003;
    h$ ^= (host == null) ? 0 : host.hashCode();
    h$ *= 1000003;
    h$ ^= (active == null) ? 0 : active.hashCode();
    h$ *= 1000003;
    h$ ^= (debug == null) ? 0 : debug.hashCode();
    return h$;
  }

  @Override
  public String host() {
    return host;
  }

  @Override
  public String toString() {
    return "Youbora{"
        + "code=" + code + ", "
        + "host=" + host + ", "
        + "active=" + active + ", "
        + "debug=" + debug
        + "}";
  }

  private AutoValue_Youbora(
      String code,
      String host,
      Boolean active,
      Boolean debug) {
    this.code = code;
    this.host = host;
    this.active = active;
    this.debug = debug;
  }

  public static final class Builder extends Youbora.Builder {
    private String code;
    private String host;
    private Boolean active;
    private Boolean debug;

    @Override
    public Youbora.Builder active(Boolean active) {
      this.active = active;
      return this;
    }

    @Override
    public Youbora build() {
      // The name of each unset required property is appended with a leading space, so a missing
      // code gives the message "Missing required properties: code".
      String missing = "";
      if (code == null) {
        missing += " code";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Youbora(
          this.code,
          this.host,
          this.active,
          this.debug);
    }

    @Override
    public Youbora.Builder code(String code) {
      // Because null is rejected here, build() can only see a null code when code() was never
      // called.
      if (code == null) {
        throw new NullPointerException("Null code");
      }
      this.code = code;
      return this;
    }

    @Override
    public Youbora.Builder debug(Boolean debug) {
      this.debug = debug;
      return this;
    }

    @Override
    public Youbora.Builder host(String host) {
      this.host = host;
      return this;
    }
  }

}
