// Stand-in for the Cast framework's internal feature-use counter (play-services-cast is not
// served), under the name its caller in app/cast/ui uses: keeps the features used in this process;
// it reports them nowhere.
package com.google.android.gms.internal.cast;

import java.util.EnumSet;
import java.util.Set;

public final class b4_2 {
    private static final Set<u2_2> USED = EnumSet.noneOf(u2_2.class);

    private b4_2() {
    }

    public static synchronized void a(u2_2 feature) {
        USED.add(feature);
    }
}
