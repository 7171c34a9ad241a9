/*
 * Two static null-to-default readers that follow the same rules as ConsentUtils' isTrue and
 * toLong.
 */
package it.mediaset.lab.sdk.internal;

/**
 * Reads boxed config values that may be missing: a null Boolean is false, a null Long is 0.
 */
public final class NullSafe {

    private NullSafe() {
    }

    public static boolean isTrue(Boolean value) {
        // Null is checked before unboxing; unboxing a null would throw NullPointerException.
        return value != null && value;
    }

    public static long orZero(Long value) {
        return value != null ? value : 0L;
    }
}
