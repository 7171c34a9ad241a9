/*
 * Holds a static hex formatter for hash values; neither class can be instantiated.
 */
package com.solraren.android.sdk;

/**
 * Text forms of the SDK's values.
 */
public final class Formatting {
    private Formatting() {
    }

    public static final class HashFormatter {
        private HashFormatter() {
        }

        /**
         * A 64-bit hash as 16 lower-case hex digits, e.g. 255 gives "00000000000000ff".
         */
        public static String format(long hash) {
            // Negative values print in two's complement, e.g. -1 gives sixteen f digits.
            return String.format("%016x", hash);
        }
    }
}
