/*
 * Client-side handle for the remote device-controller interface, built from a binder and its
 * descriptor; requestStatus sends transaction code 1 through inherited helpers.
 */
package cast;

import android.os.IBinder;
import android.os.RemoteException;

public final class CastDeviceControllerProxy extends com.google.android.gms.internal.cast.a_2 {
    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }

    public final void requestStatus() throws RemoteException {
        this.F3(this.B(), 1);
    }
}
