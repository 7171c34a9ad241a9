/*
 * Immutable implementation of the Tealium settings, holding three required strings (account,
 * profile, environment) and two optional Boolean flags. Callers reach it only through the nested
 * Builder from Tealium.builder(): setters store values, and build() checks the required ones
 * before calling the private constructor. Because build() is that constructor's only caller, the
 * three required fields are non-null in every instance, which is why equals, hashCode and toString
 * dereference them directly while still guarding the two flags.
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ConfigModel;
import annotations.Exported;

@ConfigModel
final class AutoValue_Tealium extends Tealium {

  @Exported
  private final String account;

  @Exported
  private final String profile;

  @Exported
  private final String environment;

  /**
   * Optional, like debug below: it stays null when the builder never sets it, with no default
   * substituted.
   */
  private final Boolean enabled;

  private final Boolean debug;

  @Override
  @Exported
  public String account() {
    return account;
  }

  @Override
  public Boolean debug() {
    return debug;
  }

  @Override
  public Boolean enabled() {
    return enabled;
  }

  @Override
  @Exported
  public String environment() {
    return environment;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any Tealium through its accessors, so another subclass with the same five
    // values counts as equal; the two flags use a null-aware comparison because they may be unset.
    if (o instanceof Tealium) {
      Tealium that = (Tealium) o;
      return this.account.equals(that.account())
          && this.profile.equals(that.profile())
          && this.environment.equals(that.environment())
          && (this.enabled == null ? that.enabled() == null : this.enabled.equals(that.enabled()))
          && (this.debug == null ? that.debug() == null : this.debug.equals(that.debug()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the same order as equals, multiplying by 1000003 (int overflow just
    // wraps) and XOR-ing each field's hash, with a null flag adding 0. For account "a" (hash 97)
    // the first step gives 1000003 ^ 97 = 999970.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= account.hashCode();
    h$ *= 1000003;
    h$ ^= profile.hashCode();
    h$ *= 1000003;
    h$ ^= environment.hashCode();
    h$ *= 1000003;
    h$ ^= (enabled == null) ? 0 : enabled.hashCode();
    h$ *= 1000003;
    h$ ^= (debug == null) ? 0 : debug.hashCode();
    return h$;
  }

  @Override
  @Exported
  public String profile() {
    return profile;
  }

  @Override
  public String toString() {
    return "Tealium{"
        + "account=" + account
        + ", profile=" + profile
        + ", environment=" + environment
        + ", enabled=" + enabled
        + ", debug=" + debug
        + "}";
  }

  private AutoValue_Tealium(
      String account,
      String profile,
      String environment,
      Boolean enabled,
      Boolean debug) {
    this.account = account;
    this.profile = profile;
    this.environment = environment;
    this.enabled = enabled;
    this.debug = debug;
  }

  public static final class Builder extends Tealium.Builder {
    private String account;
    private String profile;
    private String environment;
    private Boolean enabled;
    private Boolean debug;
    Builder() {
    }
    @Override
    public Tealium.Builder account(String account) {
      if (account == null) {
        throw new NullPointerException("Null account");
      }
      this.account = account;
      return this;
    }
    @Override
    public Tealium build() {
      // Collects every missing required name before throwing, so one message lists them all; with
      // only account set it reads "Missing required properties: profile environment".
      String missing = "";
      if (account == null) {
        missing += " account";
      }
      if (profile == null) {
        missing += " profile";
      }
      if (environment == null) {
        missing += " environment";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Tealium(
          this.account,
          this.profile,
          this.environment,
          this.enabled,
          this.debug);
    }
    @Override
    public Tealium.Builder debug(Boolean debug) {
      this.debug = debug;
      return this;
    }
    @Override
    public Tealium.Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public Tealium.Builder environment(String environment) {
      if (environment == null) {
        throw new NullPointerException("Null environment");
      }
      this.environment = environment;
      return this;
    }
    @Override
    public Tealium.Builder profile(String profile) {
      if (profile == null) {
        throw new NullPointerException("Null profile");
      }
      this.profile = profile;
      return this;
    }
  }

}
