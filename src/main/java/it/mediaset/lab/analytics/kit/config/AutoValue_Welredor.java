/*
 * Holds the Welredor settings in an immutable value: two required strings, workspaceId and apiKey,
 * and five optional fields, one of them a nested WelredorTagPriority. The nested Builder guards
 * the required pair twice: its setters throw NullPointerException at once on null, and build()
 * throws IllegalStateException when either was never set. Every built value therefore has both
 * set, which equals and hashCode rely on when they use them without a null check; the optional
 * fields compare and hash null as a value of its own.
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ConfigModel;
import annotations.Exported;

/**
 * Immutable value holding Welredor settings; only the nested Builder creates it, and build()
 * refuses to run unless workspaceId and apiKey are set.
 */
@ConfigModel
final class AutoValue_Welredor extends Welredor {

  @Exported
  private final String workspaceId;

  @Exported
  private final String apiKey;

  private final String siteName;

  private final Boolean enabled;

  private final Boolean debug;

  private final Boolean watsonDisabled;

  /**
   * Held by reference, so this value's equality and hash follow those of the tag priority object.
   */
  private final WelredorTagPriority tagPriority;

  private AutoValue_Welredor(
      String workspaceId,
      String apiKey,
      String siteName,
      Boolean enabled,
      Boolean debug,
      Boolean watsonDisabled,
      WelredorTagPriority tagPriority) {
    this.workspaceId = workspaceId;
    this.apiKey = apiKey;
    this.siteName = siteName;
    this.enabled = enabled;
    this.debug = debug;
    this.watsonDisabled = watsonDisabled;
    this.tagPriority = tagPriority;
  }

  @Override
  @Exported
  public String workspaceId() {
    return workspaceId;
  }

  @Override
  @Exported
  public String apiKey() {
    return apiKey;
  }

  @Override
  public String siteName() {
    return siteName;
  }

  @Override
  public Boolean enabled() {
    return enabled;
  }

  @Override
  public Boolean debug() {
    return debug;
  }

  @Override
  public Boolean watsonDisabled() {
    return watsonDisabled;
  }

  @Override
  public WelredorTagPriority tagPriority() {
    return tagPriority;
  }

  @Override
  public String toString() {
    return "Welredor{"
        + "workspaceId=" + workspaceId
        + ", apiKey=" + apiKey
        + ", siteName=" + siteName
        + ", enabled=" + enabled
        + ", debug=" + debug
        + ", watsonDisabled=" + watsonDisabled
        + ", tagPriority=" + tagPriority
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other side through its accessors, so any Welredor with equal values matches;
    // workspaceId and apiKey are used directly on this side because build() never leaves them
    // null.
    if (o instanceof Welredor) {
      Welredor that = (Welredor) o;
      return this.workspaceId.equals(that.workspaceId())
          && this.apiKey.equals(that.apiKey())
          && (this.siteName == null ? that.siteName() == null : this.siteName.equals(that.siteName()))
          && (this.enabled == null ? that.enabled() == null : this.enabled.equals(that.enabled()))
          && (this.debug == null ? that.debug() == null : this.debug.equals(that.debug()))
          && (this.watsonDisabled == null ? that.watsonDisabled() == null : this.watsonDisabled.equals(that.watsonDisabled()))
          && (this.tagPriority == null ? that.tagPriority() == null : this.tagPriority.equals(that.tagPriority()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003, then XORs in the next field's hash, so the seven fields enter in
    // declaration order and swapping two values usually changes the result; a null optional field
    // adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= workspaceId.hashCode();
    h$ *= 1000003;
    h$ ^= apiKey.hashCode();
    h$ *= 1000003;
    h$ ^= (siteName == null) ? 0 : siteName.hashCode();
    h$ *= 1000003;
    h$ ^= (enabled == null) ? 0 : enabled.hashCode();
    h$ *= 1000003;
    h$ ^= (debug == null) ? 0 : debug.hashCode();
    h$ *= 1000003;
    h$ ^= (watsonDisabled == null) ? 0 : watsonDisabled.hashCode();
    h$ *= 1000003;
    h$ ^= (tagPriority == null) ? 0 : tagPriority.hashCode();
    return h$;
  }

  public static final class Builder extends Welredor.Builder {
    private String workspaceId;
    private String apiKey;
    private String siteName;
    private Boolean enabled;
    private Boolean debug;
    private Boolean watsonDisabled;
    private WelredorTagPriority tagPriority;

    Builder() {
    }

    @Override
    public Welredor.Builder workspaceId(String workspaceId) {
      // Rejects null at once, so a caller cannot clear a required field; a field that was never
      // set stays null only until build() catches it.
      if (workspaceId == null) {
        throw new NullPointerException("Null workspaceId");
      }
      this.workspaceId = workspaceId;
      return this;
    }

    @Override
    public Welredor.Builder apiKey(String apiKey) {
      if (apiKey == null) {
        throw new NullPointerException("Null apiKey");
      }
      this.apiKey = apiKey;
      return this;
    }

    @Override
    public Welredor.Builder siteName(String siteName) {
      this.siteName = siteName;
      return this;
    }

    @Override
    public Welredor.Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public Welredor.Builder debug(Boolean debug) {
      this.debug = debug;
      return this;
    }

    @Override
    public Welredor.Builder watsonDisabled(Boolean watsonDisabled) {
      this.watsonDisabled = watsonDisabled;
      return this;
    }

    @Override
    public Welredor.Builder tagPriority(WelredorTagPriority tagPriority) {
      this.tagPriority = tagPriority;
      return this;
    }

    @Override
    public Welredor build() {
      // Collects every missing name before throwing, so one error lists them all: with neither
      // set, the message reads "Missing required properties: workspaceId apiKey", each name
      // preceded by a space.
      String missing = "";
      if (workspaceId == null) {
        missing += " workspaceId";
      }
      if (apiKey == null) {
        missing += " apiKey";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The optional fields pass through as set, null included.
      return new AutoValue_Welredor(
          this.workspaceId,
          this.apiKey,
          this.siteName,
          this.enabled,
          this.debug,
          this.watsonDisabled,
          this.tagPriority);
    }
  }
}
