/*
 * Abstract date base that defines identity, ordering and queries through two values: the count
 * D(), read from field iq.a_2.x, and the object z(). Adjustment and B_2's addition pass their
 * results back through z().d so they come out as b_2. Subclasses supply field setting, unit
 * addition through C_2, and z().
 */
package fq;

import androidx.activity.c0_2;

public abstract class b_2 extends hq.b_2 implements iq.f_2, Comparable<b_2> {

    @Override
    public abstract b_2 a(final long offset, final iq.h_2 field);

    @Override
    public iq.d_2 u(final eq.f_2 adjuster) { return F_2(adjuster); }

    public abstract b_2 C_2(final long offset, final iq.k_2 field);

    @Override
    public iq.d_2 c(final long offset, final iq.b_2 field) {
        return B_2(offset, field);
    }

    public b_2 B_2(final long offset, final iq.b_2 field) {
        return z().d(super.c(offset, field));
    }

    @Override
    public iq.d_2 f(long offset, iq.k_2 field) { return C_2(offset, field); }

    @Override
    public iq.d_2 q(final iq.d_2 temp) {
        return temp.a(D(), iq.a_2.x);
    }

    public abstract g_2 z();

    public h_2 A() { return z().p(r(iq.a_2.Y)); }

    @Override
    public boolean p(final iq.h_2 field) {
        // A null field is not an iq.a_2, so it reaches the else branch and yields false.
        if (field instanceof iq.a_2) {
            return field.f();
        } else {
            return field != null && field.t(this);
        }
    }

    public b_2 F_2(final eq.f_2 adjuster) {
        return z().d(adjuster.q(this));
    }

    @Override
    public <R> R d(final iq.j_2<R> q) {
        // The query's identity picks the answer: z() itself, DAYS, eq.f_2.Q of D(), or null for
        // four queries; anything else goes to the superclass.
        if (q == iq.i_2.b) {
            return (R) z();
        } else if (q == iq.i_2.c) {
            return (R) iq.b_2.DAYS;
        } else if (q == iq.i_2.f) {
            return (R) eq.f_2.Q(D());
        } else if (q == iq.i_2.g || q == iq.i_2.d || q == iq.i_2.a || q == iq.i_2.e) {
            return null;
        }
        return super.d(q);
    }

    public long D() { return e(iq.a_2.x); }

    @Override
    public int compareTo(final b_2 other) {
        // Orders by D() first and breaks ties with z(), so equals, which tests compareTo for zero,
        // needs both to match.
        int cmp = c0_2.i(D(), other.D());
        if (cmp == 0) {
            cmp = z().compareTo(other.z());
        }
        return cmp;
    }

    public c_2<?> w(final eq.h_2 localTime) {
        return new d_2<>(this, localTime);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof b_2) {
            return compareTo((b_2) obj) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XOR of its high and low halves; D() of 1 gives 1, which is
        // then XORed with z()'s hash.
        final long epochDay = D();
        return z().hashCode() ^ ((int) (epochDay ^ epochDay >>> 32));
    }

    @Override
    public String toString() {
        final long yoe = e(iq.a_2.C);
        final long moy = e(iq.a_2.A);
        final long dom = e(iq.a_2.v);
        // Months and days under 10 gain a leading zero: yoe 5, moy 3, dom 7 append "5-03-07" after
        // z().t() and A().
        final StringBuilder buf = new StringBuilder(30);
        buf.append(z().t())
                .append(" ")
                .append(A())
                .append(" ")
                .append(yoe)
                .append(moy < 10 ? "-0" : "-")
                .append(moy)
                .append(dom < 10 ? "-0" : "-")
                .append(dom);
        return buf.toString();
    }
}
