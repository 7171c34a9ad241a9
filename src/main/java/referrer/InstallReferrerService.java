/*
 * Declares a Binder interface with one call that sends a request Bundle and returns a response
 * Bundle, plus a proxy that marshals that call to a remote binder. The proxy writes the interface
 * token, a presence marker and the Bundle, then transacts with code 1. It rethrows any remote
 * exception and reads back an optional Bundle.
 */
package referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    public static abstract class InstallReferrerStub extends Binder implements InstallReferrerService {
        public static final int transactionCode = 0;

        public static final class InstallReferrerProxy implements InstallReferrerService {
            public final IBinder remote;

            public InstallReferrerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    // The 1 marks that a Bundle follows. The reply uses the same convention, with
                    // 0 meaning null.
                    obtain.writeInt(1);
                    bundle.writeToParcel(obtain, 0);
                    // Flag 0 makes the transaction synchronous, so the reply parcel is filled by
                    // the time transact returns.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows an exception that the remote side wrote, before any result is read.
                    obtain2.readException();
                    return obtain2.readInt() != 0 ? Bundle.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    // Both parcels are recycled in finally, including when transact or
                    // readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
