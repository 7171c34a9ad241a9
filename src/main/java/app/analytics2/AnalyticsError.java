/*
 * Immutable error record for analytics, with code, message and metadata strings copied from a
 * mutable Builder; toString quotes each value and prints null for unset ones.
 */
package app.analytics2;

public final class AnalyticsError {
   public final String code;
   public final String message;
   public final String metadata;

   /**
    * No field is required; a builder with nothing set yields an error whose three values are all
    * null.
    */
   public AnalyticsError(final AnalyticsError.Builder builder) {
      this.code = builder.code;
      this.message = builder.message;
      this.metadata = builder.metadata;
   }

   @Override
   public final String toString() {
      return new StringBuilder("AnalyticsError{code='").append(this.code).append("', message='")
            .append(this.message).append("', metadata='").append(this.metadata).append("'}").toString();
   }

   public static final class Builder {
      public String code;
      public String message;
      public String metadata;
   }
}
