// Stand-in for the Cast framework's internal binder proxy base (play-services-cast is not served).
// Written from its callers in cast/, app/cast/ui and app/cast2: B starts a call parcel with the
// interface token, F3 and R1 send it and check the reply for an exception, J0 returns the reply.
package com.google.android.gms.internal.cast;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected a_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel B() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends the call and returns the reply, which the caller recycles.
     */
    public final Parcel J0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public final void F3(Parcel data, int code) throws RemoteException {
        J0(data, code).recycle();
    }

    public final void R1(Parcel data, int code) throws RemoteException {
        J0(data, code).recycle();
    }
}
