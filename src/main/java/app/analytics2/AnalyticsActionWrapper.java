/*
 * Holds one analytics action as four string fields and gives it value semantics: equals, hashCode
 * and toString all cover the same four fields. Equality is checked against any AnalyticsAction
 * through its getters, so a wrapper can equal another subclass instance holding the same values.
 * The constructor takes no play request type, so for instances of this class getPlayRequestType
 * returns null.
 */
package app.analytics2;

public final class AnalyticsActionWrapper extends AnalyticsAction {
   public final String eventType;
   public final String detail;
   public final String contentId;
   public final String playRequestType;

   public AnalyticsActionWrapper(String eventType, String detail, String contentId) {
      this.eventType = eventType;
      this.detail = detail;
      this.contentId = contentId;
      // No constructor argument feeds this field, so it is null for every instance, and equals
      // then needs the other action's play request type to be null as well.
      this.playRequestType = null;
   }

   @Override
   public final String getContentId() {
      return this.contentId;
   }

   @Override
   public final String getDetail() {
      return this.detail;
   }

   @Override
   public final String getEventType() {
      return this.eventType;
   }

   @Override
   public final String getPlayRequestType() {
      return this.playRequestType;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (other instanceof AnalyticsAction) {
         AnalyticsAction action = (AnalyticsAction) other;
         // eventType is dereferenced without a null test, so a wrapper built with a null event
         // type throws NullPointerException here; the other three fields are compared null-safely.
         if (this.eventType.equals(action.getEventType())) {
            String detail = this.detail;
            if (detail == null ? action.getDetail() == null : detail.equals(action.getDetail())) {
               String contentId = this.contentId;
               if (contentId == null ? action.getContentId() == null : contentId.equals(action.getContentId())) {
                  String playRequestType = this.playRequestType;
                  if (playRequestType == null ? action.getPlayRequestType() == null : playRequestType.equals(action.getPlayRequestType())) {
                     return true;
                  }
               }
            }
         }
         return false;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Each step XORs a field's hash into the running value and multiplies by 1000003, letting
      // int overflow wrap; a null field contributes 0, and the last field is XORed in without a
      // final multiply.
      int hash = (this.eventType.hashCode() ^ 1000003) * 1000003;
      String detail = this.detail;
      hash = (hash ^ (detail == null ? 0 : detail.hashCode())) * 1000003;
      String contentId = this.contentId;
      hash = (hash ^ (contentId == null ? 0 : contentId.hashCode())) * 1000003;
      String playRequestType = this.playRequestType;
      return hash ^ (playRequestType != null ? playRequestType.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return new StringBuilder("AnalyticsActionWrapper{eventType=").append(this.eventType)
            .append(", detail=").append(this.detail).append(", contentId=").append(this.contentId).append(", playRequestType=").append(this.playRequestType).append("}").toString();
   }
}
