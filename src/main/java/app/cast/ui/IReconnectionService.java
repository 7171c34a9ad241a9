/*
 * Declares the binder interface for four calls named after an Android Service's lifecycle, each of
 * which may throw RemoteException because the call can cross a process boundary.
 */
package app.cast.ui;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IReconnectionService extends IInterface {
    void onCreate() throws RemoteException;

    void onDestroy() throws RemoteException;

    IBinder onBind(Intent intent) throws RemoteException;

    int onStartCommand(int flags, int startId, Intent intent) throws RemoteException;
}
