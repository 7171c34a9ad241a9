/*
 * Gson model for media selection: a default list of values plus a list of rules, each pairing an
 * agentRegex string with its own values. Each value carries assetTypes, type and formats as plain
 * strings.
 */
package it.mediaset.lab.player.kit.internal.feed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaSelectorRules {

  public MediaSelectorRules(List<RuleValue> defaultValue, List<Rule> rules){
    this.defaultValue = defaultValue;
    this.rules = rules;
  }

  public static class RuleValue{
    public RuleValue(String assetTypes, String type, String formats){
      this.assetTypes = assetTypes;
      this.type = type;
      this.formats = formats;
    }
    @SerializedName("assetTypes")
    public final String assetTypes;
    @SerializedName("type")
    public final String type;
    @SerializedName("formats")
    public final String formats;
  }

  public static class Rule{
    /**
     * The regex stays a raw string here; nothing compiles or validates it.
     */
    public Rule(String agentRegex, List<RuleValue> values) {
      this.agentRegex = agentRegex;
      this.values = values;
    }
    @SerializedName("agentRegex")
    public final String agentRegex;
    @SerializedName("values")
    public final List<RuleValue> values;
  }

  /**
   * Mapped from the JSON key "default", which is a Java keyword and so cannot be used as the field
   * name.
   */
  @SerializedName("default")
  public final List<RuleValue> defaultValue;
  @SerializedName("rules")
  public final List<Rule> rules;

}
