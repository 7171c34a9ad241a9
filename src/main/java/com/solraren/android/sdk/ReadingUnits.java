/*
 * Maps the FULL and PARTIAL unit codes to their short labels.
 */
package com.solraren.android.sdk;

public final class ReadingUnits {
    public static final int FULL = 1;
    public static final int PARTIAL = 2;

    public static String unitLabel(int unit) {
        if (unit == 1) {
            return "wpm";
        }
        if (unit == 2) {
            return "wpl";
        }
        // Any other code throws NullPointerException.
        throw null;
    }
}
