/*
 * Describes an ad slot through abstract getters for its ids, index, creative type and positions,
 * leaving storage to subclasses; the builder declares nothing.
 */
package app.analytics2;

public abstract class AnalyticsAdSlot {
   public abstract String getAdSlotId();

   public abstract String getAdSlotType();

   public abstract String getCreativeId();

   public abstract Integer getSlotIndex();

   public abstract String getCreativeType();

   public abstract String getPlayerPosition();

   public abstract String getSlotPosition();

   public abstract static class Builder<T extends Builder<T>> {
   }
}
