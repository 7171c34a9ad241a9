/*
 * A non-instantiable holder of one static helper that concatenates two strings; a null part
 * becomes the text "null".
 */
package androidx.recyclerview.widget;

/**
 * A short-name class of the first commit (R8 put it in this library package): R8's outlined string
 * concatenation of two parts.
 */
public final class b_2 {

    private b_2() {
    }

    /** The two parts joined, first then second. */
    public static String e(String first, String second) {
        return first + second;
    }
}
