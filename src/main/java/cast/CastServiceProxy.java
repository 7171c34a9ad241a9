/*
 * Wraps a binder under the cast service descriptor and adds no calls.
 */
package cast;

import android.os.IBinder;

public final class CastServiceProxy
extends com.google.android.gms.internal.cast.a_2 {
    public CastServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastService");
    }
}
