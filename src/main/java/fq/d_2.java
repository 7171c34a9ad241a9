/*
 * Concrete date-time holding a date a and a time b. Field reads, checks, ranges and settings go to
 * b when the field's u() is true and to a otherwise. Unit addition splits the amount into days and
 * a time shift and funnels it through H, which rolls the time and carries whole days into the
 * date. K builds each result, reusing this object when neither part changed.
 */
package fq;

import androidx.activity.c0_2;

import java.io.Serializable;

public final class d_2<D extends b_2> extends c_2<D> implements Serializable  {

    public final D           a;

    public final eq.h_2 b;

    public d_2(D date, eq.h_2 time) {
        c0_2.u(date, "date");
        c0_2.u(time, "time");
        this.a = date;
        this.b = time;
    }

    public final d_2<D> K(iq.d_2 newDate, eq.h_2 newTime) {
        // Reference equality, not equals, decides the reuse; otherwise newDate goes through
        // a.z().d, and the cast to D relies on that returning a D.
        if (a == newDate && b == newTime) {
            return this;
        }
        final D cd = (D) a.z().d(newDate);
        return new d_2<D>(cd, newTime);
    }

    @Override
    public final D C() {
        return a;
    }

    @Override
    public final eq.h_2 D() {
        return b;
    }

    @Override
    public final long e(iq.h_2 field) {
        if (field instanceof iq.a_2) {
            return field.u() ? b.e(field) : a.e(field);
        }
        return field.q(this);
    }


    @Override
    public final d_2 a(long newValue, iq.h_2 field) {
        if (field instanceof iq.a_2) {
            if (field.u()) {
                return K(a, b.a(newValue, field));
            } else {
                return K(a.a(newValue, field), b);
            }
        }
        // Fields that are not iq.a_2 compute the new value themselves through field.p, and the
        // result is converted back through a.z().e.
        return a.z().e(field.p(this, newValue));
    }

    @Override
    public final d_2 u(eq.f_2 adjuster) {
        return K(adjuster, b);
    }

    @Override
    public final d_2<D> f(long amount, iq.k_2 unit) {
        if (unit instanceof iq.b_2) {
            switch (((iq.b_2) unit).ordinal()) {
                // Ordinals 0, 3, 4 and 5 pass the amount into H's nanos, seconds, minutes or hours
                // argument respectively; ordinals 1 and 2 first split off whole days.
                case 0: return H(a, 0, 0, 0, amount);
                case 1: {
                    // split into whole DAYS and remaining MICROS
                    final d_2<D> result = K(a.C_2(amount / 86400000000L, iq.b_2.DAYS), b);
                    // Example: an amount of 86400000005 gives 1 day through C_2 and 5 * 1000 =
                    // 5000 nanos for H.
                    return result.H(result.a, 0, 0, 0, (amount % 86400000000L) * 1000L);
                }
                case 2: {
                    // split into whole DAYS and remaining MILLIS
                    final d_2<D> result = K(a.C_2(amount / 86400000, iq.b_2.DAYS), b);
                    return result.H(result.a, 0, 0, 0, (amount % 86400000) * 1000000L);
                }
                case 3: return H(a, 0, 0, amount, 0);
                case 4: return H(a, 0, amount, 0, 0);
                case 5: return H(a, amount, 0, 0, 0);
                case 6: {
                    // split into DAYS and remaining HALF_DAYS as hours
                    final d_2<D> result = K(a.C_2(amount / 256, iq.b_2.DAYS), b);
                    return result.H(result.a, (amount % 256) * 12, 0, 0, 0);
                }
            }
            return K(a.C_2(amount, unit), b);
        }
        return a.z().e(unit.a(this, amount));
    }

    public final d_2<D> H(D newDate, long hours, long minutes, long seconds, long nanos) {
        final eq.h_2 xtime = b;

        // The OR is zero only when all four amounts are zero; then only the date changes.
        if ((hours | minutes | seconds | nanos) == 0) {
            return K(newDate, xtime);
        }

        // Whole days in each amount are counted here and remainders become nanoseconds below;
        // hours 25 gives 1 day, and timeNanos becomes 3600000000000 plus curNoD.
        long totDays = nanos / 86400000000000L +
                seconds / 86400 +
                minutes / 1440 +
                hours / 24;

        final long curNoD = xtime.I();

        final long timeNanos = ((nanos % 86400000000000L)
                + (seconds % 86400 * 1000000000L)
                + (minutes % 1440 * 60000000000L)
                + (hours % 24 * 3600000000000L))
                + curNoD;

        totDays += c0_2.m(timeNanos,86400000000000L);

        // Brings timeNanos into 0 to 86399999999999 even when it is negative; -1 becomes
        // 86399999999999.
        long teos = (timeNanos % 86400000000000L + 86400000000000L) % 86400000000000L;

        // Keeps xtime when teos equals its own I() value, otherwise builds a new time through
        // eq.h_2.B.
        eq.h_2 nt = (teos == curNoD ? xtime : eq.h_2.B(teos));

        return K(newDate.C_2(totDays,iq.b_2.DAYS),nt);
    }

    @Override
    public final boolean p(iq.h_2 field) {
        if (field instanceof iq.a_2) {
            // Supports iq.a_2 fields for which f() or u() is true; a null field reaches the last
            // line and gives false.
            return field.f() || field.u();
        }
        return field != null && field.t(this);
    }

    @Override
    public final int r(final iq.h_2 field) {
        if (field instanceof iq.a_2) {
            return field.u() ? b.r(field) : a.r(field);
        }
        return t(field).a(e(field), field);
    }

    @Override
    public final iq.m_2 t(iq.h_2 field) {
        if (field instanceof iq.a_2) {
            return field.u() ? b.t(field) : a.t(field);
        }
        return field.w(this);
    }

    @Override
    public final e_2 w(eq.q_2 zone) {
        return f_2.J(zone, null, this);
    }

    private Object writeReplace() {
        // Java serialization writes the t_2 returned here in place of this object, tagged with
        // byte 12.
        return new t_2((byte) 12, this);
    }

    private static final long serialVersionUID = 4556003607393004514L;
}
