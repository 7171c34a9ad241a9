/*
 * A fixed analytics action: every instance has name restart_seek, category player and interaction
 * click, with an empty map for extra data.
 */
package app.analytics2;

import java.util.HashMap;

public class AnalyticsTrackAction implements AnalyticsModel {
   public final String name;
   public final String category;
   public final String interaction;
   public final HashMap additionalData;

   public AnalyticsTrackAction() {
      this.name = "restart_seek";
      this.category = "player";
      this.interaction = "click";
      // Each instance gets its own HashMap, so entries added to one action do not appear in
      // another.
      this.additionalData = new HashMap<>();
   }

   @Override
   public final String toString() {
      return "AnalyticsTrackActionBaseModel{name='" + this.name + "', category='" + this.category + "', interaction='"
            + this.interaction + "', additionalData=" + this.additionalData + "}";
   }
}
