/*
 * Provides one static step for folding long fields into an int hash code; neither class can be
 * instantiated.
 */
package com.solraren.android.sdk;

/**
 * Hash code helpers.
 */
public final class Hashing {
    private Hashing() {
    }

    public static final class MathUtils {
        private MathUtils() {
        }

        /**
         * Adds the hash of {@code value} to the running hash {@code accumulated} and multiplies by
         * {@code multiplier}, one step of the usual field-by-field hash code.
         */
        public static int combineHash(long value, int accumulated, int multiplier) {
            // Long.hashCode XORs the high and low halves and overflow wraps, e.g. value 3,
            // accumulated 1, multiplier 31 gives (1 + 3) * 31 = 124.
            return (accumulated + Long.hashCode(value)) * multiplier;
        }
    }
}
