/*
 * Passes only 14, 15 and 16. test unboxes each value to an int and compares it, so a null value
 * throws NullPointerException on unboxing instead of failing.
 */
package d3;

import io.reactivex.functions.Predicate;

/**
 * The preplay gate's view-mode filter, under the short name PlayerView builds it by. The merged
 * class's other kinds (library lambdas) are kept in app/media/ErrorReportHandler.kt, left out of
 * the build; only view modes 14, 15 and 16 pass.
 */
public final class k1_2 implements Predicate<Object> {
    @Override
    public boolean test(Object value) {
        // A non-Integer value throws ClassCastException.
        int mode = (Integer) value;
        return mode == 14 || mode == 15 || mode == 16;
    }
}
