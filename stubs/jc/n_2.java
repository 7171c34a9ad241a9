// Stand-in for play-services' internal precondition helper under its short name (the Cast
// framework's copy is not served): `d(message)` is Preconditions.checkMainThread.
package jc;

import com.google.android.gms.common.internal.Preconditions;

public final class n_2 {
    private n_2() {
    }

    public static void d(String message) {
        Preconditions.checkMainThread(message);
    }
}
