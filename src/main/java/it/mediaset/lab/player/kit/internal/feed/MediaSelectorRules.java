package it.mediaset.lab.player.kit.internal.feed;

import annotations.a_2;

import java.util.List;

public class MediaSelectorRules {

  /**
   * The lists are stored as passed, without copying.
   */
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
    @a_2("assetTypes")
    public final String assetTypes;
    @a_2("type")
    public final String type;
    @a_2("formats")
    public final String formats;
  }

  /**
   * Pairs an agentRegex string with the values that apply under it.
   */
  public static class Rule{
    public Rule(String agentRegex, List<RuleValue> values) {
      this.agentRegex = agentRegex;
      this.values = values;
    }
    @a_2("agentRegex")
    public final String agentRegex;
    @a_2("values")
    public final List<RuleValue> values;
  }

  /**
   * Maps the JSON key "default", which cannot be a Java field name.
   */
  @a_2("default")
  public final List<RuleValue> defaultValue;
  @a_2("rules")
  public final List<Rule> rules;

}
