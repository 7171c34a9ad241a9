/*
 * Abstract kit model exposing url, tags, attributes, name and enabled flag. Its builder base
 * freezes the collected collections and produces an OvpKitMedia.
 */
package it.mediaset.lab.ovp.kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KitModel {

  public abstract String getUrl();

  public abstract List<String> getTags();

  public abstract Map<String, List<String>> getAttributes();

  public abstract String getName();

  public abstract Boolean getEnabled();

  public abstract static class KitModelBuilder {

    /**
     * Freezes the collected collections and builds the media, requiring a url.
     */
    public final OvpKitMedia build() {
      // build assumes the builder is an OvpKitMedia.Builder, and any other subclass fails with
      // ClassCastException.
      OvpKitMedia.Builder builder = (OvpKitMedia.Builder) this;
      List<String> tags = builder.tags;
      if (tags != null) {
        // Copying before wrapping means later changes to the original list do not show in the
        // built media.
        builder.tags = Collections.unmodifiableList(new ArrayList<>(tags));
      }
      Map<String, List<String>> attributes = builder.attributes;
      if (attributes != null) {
        HashMap<String, List<String>> map = new HashMap<>(attributes.size());
        for (Map.Entry<String, List<String>> entry : attributes.entrySet()) {
          String key = entry.getKey();
          List<String> value = entry.getValue();
          // Each value list is copied separately, so a null list here would throw
          // NullPointerException.
          map.put(key, Collections.unmodifiableList(new ArrayList<>(value)));
        }
        builder.attributes = Collections.unmodifiableMap(map);
      }
      String missing;
      // Only url is required, and a null url throws "Missing required properties: url". Tags and
      // attributes may stay null.
      if (builder.url == null) {
        missing = " url";
      } else {
        missing = "";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:".concat(missing));
      }
      return new OvpKitMedia(builder.url, builder.tags, builder.attributes);
    }
  }

}
