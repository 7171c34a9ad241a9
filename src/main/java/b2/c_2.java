/*
 * Each value is held twice, as Pair's first and second and as a and b, all set once from the same
 * arguments.
 */
package b2;

import androidx.core.util.Pair;

/**
 * The first commit's short name of a pair: androidx's {@link Pair}, with its two values also
 * under the names {@code a} (first) and {@code b} (second).
 */
public final class c_2<A, B> extends Pair<A, B> {
    public final A a;
    public final B b;

    public c_2(A a, B b) {
        super(a, b);
        this.a = a;
        this.b = b;
    }
}
