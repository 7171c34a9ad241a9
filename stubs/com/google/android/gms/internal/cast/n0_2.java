// Stand-in for the Cast framework's internal precondition helper under its short name
// (play-services-cast-framework is not served): `c(value, message)` refuses a null value.
package com.google.android.gms.internal.cast;

public final class n0_2 {
    private n0_2() {
    }

    public static Object c(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
