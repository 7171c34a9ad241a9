/*
 * Holds two helpers: an RxJava BiPredicate that counts two string arrays as equal when their
 * elements match in order, and a helper that appends three strings to a builder.
 */
package androidx.fragment.app;

import io.reactivex.functions.BiPredicate;

import java.util.Arrays;

/**
 * A short-name class of the first commit (R8 put it in this library package): the kit's comparer
 * of two language arrays (LanguageStreamMapper drops a media item whose audio languages equal the
 * previous one's), and R8's outlined string concatenation.
 */
public final class a_2 implements BiPredicate<Object, Object> {

    @Override
    public final boolean test(Object previous, Object current) {
        // Both arguments are cast to String[], and Arrays.equals is true for two nulls;
        // ["it","en"] against ["en","it"] is false, because order counts.
        return Arrays.equals((String[]) previous, (String[]) current);
    }

    /** Appends the three parts to the builder and returns its text. */
    public static String f(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        // The builder keeps any earlier contents, so the returned text includes them before the
        // three parts.
        return sb.toString();
    }
}
