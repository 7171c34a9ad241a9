/*
 * Receives Binder transactions for the bundle callback. Transaction code 1 becomes an
 * onBundleResult call, and subclasses decide what to do with the Bundle.
 */
package cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BundleCallbackStub extends com.google.android.gms.internal.cast.t_2 implements BundleCallback {
    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override // com.google.android.gms.internal.cast.t_2
    public final boolean B(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Any transaction code other than 1 returns false without reading the parcel or invoking
        // the callback.
        if (i == 1) {
            Bundle bundle = (Bundle) com.google.android.gms.internal.cast.d0_2.a(parcel, Bundle.CREATOR);
            com.google.android.gms.internal.cast.d0_2.b(parcel);
            onBundleResult(bundle);
            return true;
        }
        return false;
    }
}
