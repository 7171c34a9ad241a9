/*
 * Holds a media's url, tags and attributes in public final fields set by a package-private
 * constructor, so only code in this package makes one. The nested Builder's fields are
 * package-private too, and the constructor stores the list and map references as given.
 */
package it.mediaset.lab.ovp.kit;

import java.util.List;
import java.util.Map;

/**
 * A media of the OVP kit as {@link KitModel.KitModelBuilder#build()} freezes it: its url, with the
 * tags and attributes that may be null.
 */
public final class OvpKitMedia {
  public final String url;
  public final List<String> tags;
  public final Map<String, List<String>> attributes;

  OvpKitMedia(String url, List<String> tags, Map<String, List<String>> attributes) {
    this.url = url;
    this.tags = tags;
    this.attributes = attributes;
  }

  /** Collects the values that {@link KitModel.KitModelBuilder#build()} copies and checks. */
  public static final class Builder extends KitModel.KitModelBuilder {
    String url;
    List<String> tags;
    Map<String, List<String>> attributes;
  }
}
