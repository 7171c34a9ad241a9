/*
 * Declares the one callback through which a Binder caller delivers a result Bundle.
 */
package cast;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
    void onBundleResult(Bundle bundle) throws RemoteException;
}
