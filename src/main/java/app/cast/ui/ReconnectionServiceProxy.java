/*
 * Client-side binder proxy for IReconnectionService, bound to the descriptor string given to the
 * superclass. Each method writes its arguments into the request Parcel and sends it under a fixed
 * transaction code. The two void calls read nothing back, while onBind and onStartCommand each
 * read a single value from the reply and then recycle the reply.
 */
package app.cast.ui;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.d0_2;

public final class ReconnectionServiceProxy extends a_2 implements IReconnectionService {
    public ReconnectionServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override // app.cast.ui.IReconnectionService
    public final void onCreate() throws RemoteException {
        // Transaction codes are onCreate 1, onStartCommand 2, onBind 3 and onDestroy 4; the
        // receiving side must use the same numbering.
        R1(B(), 1);
    }

    @Override // app.cast.ui.IReconnectionService
    public final void onDestroy() throws RemoteException {
        R1(B(), 4);
    }

    @Override // app.cast.ui.IReconnectionService
    public final IBinder onBind(Intent intent) throws RemoteException {
        Parcel data = B();
        d0_2.c(data, intent);
        Parcel reply = J0(data, 3);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return readStrongBinder;
    }

    @Override // app.cast.ui.IReconnectionService
    public final int onStartCommand(int flags, int startId, Intent intent) throws RemoteException {
        Parcel data = B();
        // The write order is intent, flags, startId, unlike the parameter order, and the receiving
        // side must read the values in this same order.
        d0_2.c(data, intent);
        data.writeInt(flags);
        data.writeInt(startId);
        Parcel reply = J0(data, 2);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
