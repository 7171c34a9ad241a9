/*
 * Abstract base pairing a date C(), of type D, with a time D() of type eq.h_2. Ordering, equality,
 * hashing and text all combine the two parts, and adjusted results are rebuilt through the date's
 * z().e. Subclasses supply the parts, field setting, unit addition and w.
 */
package fq;

import androidx.activity.c0_2;

public abstract class c_2<D extends b_2> extends hq.b_2 implements iq.f_2, Comparable<c_2<?>> {

    @Override
    public abstract c_2 a(final long offset, final iq.h_2 field);

    @Override
    public c_2 u(final eq.f_2 adjuster) {
        return C().z().e(adjuster.q(this));
    }

    @Override
    public abstract c_2<D> f(final long offset, final iq.k_2 field);

    @Override
    public iq.d_2 c(final long offset, final iq.b_2 field) {
        return z_4(offset, field);
    }

    public c_2 z_4(long offset, iq.b_2 unit) {
        return C().z().e(super.c(offset, unit));
    }

    public abstract D C();

    public abstract eq.h_2 D();

    public abstract e_2 w(eq.q_2 options);

    public final long B(eq.q_2 offset) {
        c0_2.u(offset, "offset");
        final long epochDay = C().D();
        // Example: an epochDay of 2, D().J() of 3600 and offset.b of 0 give 2 * 86400 + 3600 =
        // 176400.
        long secs = epochDay * 86400L + D().J();
        secs -= offset.b;
        return secs;
    }

    @Override
    public iq.d_2 q(final iq.d_2 temp) {
        // Writes the date part first through iq.a_2.x, then the time part through iq.a_2.f on that
        // result.
        final iq.d_2 temporal = temp.a(C().D(), iq.a_2.x);
        return temporal.a(D().I(), iq.a_2.f);
    }

    @Override
    public <R> R d(final iq.j_2<R> q) {
        if (q == iq.i_2.b) {
            return (R) C().z();
        } else if (q == iq.i_2.c) {
            return (R) iq.b_2.NANOS;
        } else if (q == iq.i_2.f) {
            return (R) eq.f_2.Q(C().D());
        } else if (q == iq.i_2.g) {
            return (R) D();
        } else if (q == iq.i_2.d || q == iq.i_2.a || q == iq.i_2.e) {
            return null;
        }
        return super.d(q);
    }

    @Override
    public int compareTo(final c_2<?> other) {
        // Date, then time, then the date's z() break ties, so two values with equal parts but a
        // different z() stay unequal.
        int cmp = C().compareTo(other.C());
        if (cmp == 0) {
            cmp = D().compareTo(other.D());
            if (cmp == 0) {
                cmp = C().z().compareTo(other.C().z());
            }
        }
        return cmp;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof c_2) {
            return compareTo((c_2<?>) obj) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() { return C().hashCode() ^ D().hashCode(); }

    /**
     * Joins the two parts' text with a 'T'.
     */
    @Override
    public String toString() { return C().toString() + 'T' + D().toString(); }
}
