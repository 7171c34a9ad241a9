/*
 * Carries the description of one ad for analytics: slot, instance, creative timing, cue point and
 * campaign identifiers. Each field is copied once from a mutable Builder in the constructor and
 * cannot be reassigned afterwards; subclasses supply the concrete Builder type. toString prints a
 * subset of the fields, and the short accessors at the end expose five of them under method-style
 * names.
 */
package app.analytics2;

import java.util.List;

public abstract class AnalyticsAdData {
   public final String slotPositionClass;
   public final String slotId;
   public final Integer slotIndex;
   public final String instanceId;
   public final Integer creativePlayhead;
   public final Integer creativeDuration;
   public final Integer totalSlotCount;
   public final Integer instancesCount;
   public final Integer instanceCurrentIndex;
   public final String creativeApi;
   public final String creativeType;
   public final String adResourceUrl;
   /**
    * Raw List type; it holds whatever list the builder carried, which is a List of Integer offsets
    * when set through Builder.slotOffsets.
    */
   public final List slotOffsets;
   public final Integer cuePoint;
   public final Integer cueDuration;
   public final String advertiserId;
   public final String transactionId;
   public final String campaignId;
   public final String placementId;
   public final String adClickUrl;
   public final String adResource;

   /**
    * Copies every builder field by reference with no validation, so unset builder fields stay
    * null. The slotOffsets list itself is not copied, so later changes to the builder's list are
    * visible through this object.
    */
   public AnalyticsAdData(Builder builder) {
      this.slotPositionClass = builder.slotPositionClass;
      this.slotId = builder.slotId;
      this.slotIndex = builder.slotIndex;
      this.instanceId = builder.instanceId;
      this.creativePlayhead = builder.creativePlayhead;
      this.creativeDuration = builder.creativeDuration;
      this.totalSlotCount = builder.totalSlotCount;
      this.instancesCount = builder.instancesCount;
      this.instanceCurrentIndex = builder.instanceCurrentIndex;
      this.creativeApi = builder.creativeApi;
      this.creativeType = builder.creativeType;
      this.adResourceUrl = builder.adResourceUrl;
      this.slotOffsets = builder.slotOffsets;
      this.cuePoint = builder.cuePoint;
      this.cueDuration = builder.cueDuration;
      this.advertiserId = builder.advertiserId;
      this.transactionId = builder.transactionId;
      this.campaignId = builder.campaignId;
      this.placementId = builder.placementId;
      this.adClickUrl = builder.adClickUrl;
      this.adResource = builder.adResource;
   }

   @Override
   public final String toString() {
      // The output includes a fixed slotPlayhead=null and leaves out creativeType, adResourceUrl,
      // slotOffsets, cuePoint and cueDuration; the id and text values, slotIndex included, are
      // wrapped in single quotes, while creativePlayhead, creativeDuration and the counts are not.
      return new StringBuilder("AnalyticsAdData{slotId='").append(this.slotId).append("', slotIndex='")
            .append(this.slotIndex).append("', slotPositionClass='").append(this.slotPositionClass).append("', slotPlayhead=null, instanceId='")
            .append(this.instanceId).append("', creativePlayhead=").append(this.creativePlayhead).append(", creativeDuration=").append(this.creativeDuration)
            .append(", totalSlotCount=").append(this.totalSlotCount).append(", instancesCount=").append(this.instancesCount)
            .append(", instanceCurrentIndex=").append(this.instanceCurrentIndex).append(", creativeApi='").append(this.creativeApi)
            .append("', advertiserId='").append(this.advertiserId).append("', transactionId='").append(this.transactionId).append("', campaignId='")
            .append(this.campaignId).append("', placementId='").append(this.placementId).append("', adClickUrl='").append(this.adClickUrl)
            .append("', adResource='").append(this.adResource).append("'}").toString();
   }

   /**
    * Mutable holder of the values the constructor copies; T names the concrete builder subclass,
    * though no method here returns it. Fields start null and may be set in any order before the
    * object is built.
    */
   public abstract static class Builder<T extends Builder<T>> {
      public String slotId;
      public Integer slotIndex;
      public String slotPositionClass;
      public String instanceId;
      public Integer creativePlayhead;
      public Integer creativeDuration;
      public Integer totalSlotCount;
      public Integer instancesCount;
      public Integer instanceCurrentIndex;
      public String creativeApi;
      public String creativeType;
      public String adResourceUrl;
      public List<Integer> slotOffsets;
      public Integer cuePoint;
      public Integer cueDuration;
      public String advertiserId;
      public String transactionId;
      public String campaignId;
      public String placementId;
      public String adClickUrl;
      public String adResource;
   }

   // The names the player kit's FreeWheel Youbora adapter reads the ad by (CustomFwYouBoraAdapter).
   public final String slotPositionClass() { return slotPositionClass; }
   public final String slotId() { return slotId; }
   /**
    * Durations and playheads come back as boxed Integer, so callers get null when the builder
    * never set them and must check before unboxing.
    */
   public final Integer creativeDuration() { return creativeDuration; }
   public final Integer creativePlayhead() { return creativePlayhead; }
   public final String instanceId() { return instanceId; }
}
