/*
 * Binder interface that returns the merged route selector wrapped in an IObjectWrapper.
 */
package app.cast.ui;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IRouteSelectorProvider extends IInterface {
    IObjectWrapper getMergedSelector() throws RemoteException;
}
