// Stand-in for the Cast framework's internal binder stub base (play-services-cast is not served).
// Written from its callers in cast/ and app/cast/ui: a Binder that answers to its descriptor and
// hands each incoming transaction to B.
package com.google.android.gms.internal.cast;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class t_2 extends Binder implements IInterface {
    protected t_2(String descriptor) {
        if (descriptor != null) {
            attachInterface(this, descriptor);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Handles one transaction; false leaves it to Binder.
     */
    public abstract boolean B(int code, Parcel data, Parcel reply) throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            String descriptor = getInterfaceDescriptor();
            if (descriptor != null) {
                data.enforceInterface(descriptor);
            }
            if (B(code, data, reply)) {
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
