// Stand-in for the Cast framework's internal present-value holder under its short name
// (play-services-cast-framework is not served): `a(fallback)` is the held value, or the fallback
// when it holds none.
package com.google.android.gms.internal.cast;

public final class p0_2 {
    private final Object value;

    public p0_2(Object value) {
        this.value = value;
    }

    public Object a(Object fallback) {
        return value != null ? value : fallback;
    }
}
