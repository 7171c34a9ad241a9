/*
 * A LongPredicate that accepts only the exact long given at construction.
 */
package it.mediaset.lab.player.kit;

import java.util.function.LongPredicate;

public final class ExactLongMatcher implements LongPredicate {
   public final long expected;

   public ExactLongMatcher(long expected) {
      this.expected = expected;
   }

   @Override
   public final boolean test(long value) {
      return value == this.expected;
   }
}
