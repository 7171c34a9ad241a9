/*
 * A remote call that Play services runs with a connected client. It writes a result callback and
 * the ids into a parcel and sends the parcel to the cast service; the service's reply completes
 * the task through the callback.
 */
package cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Asks the cast service about the given receiver application ids; the service answers with one
 * Bundle, which completes the task.
 */
final class ListApplicationsCall implements RemoteCall<CastDeviceControllerClient, TaskCompletionSource<Bundle>> {
    private final CastApiClient apiClient;
    private final String[] applicationIds;

    ListApplicationsCall(CastApiClient apiClient, String[] applicationIds) {
        this.apiClient = apiClient;
        this.applicationIds = applicationIds;
    }

    @Override
    public final void accept(CastDeviceControllerClient client, TaskCompletionSource<Bundle> taskSource) throws RemoteException {
        CastServiceProxy proxy = client.getService();
        Parcel parcel = proxy.B();
        // Parcels are read in the order they were written, so the callback binder has to stay
        // ahead of the ids.
        parcel.writeStrongBinder(new BundleResultCallback(taskSource).asBinder());
        parcel.writeStringArray(this.applicationIds);
        // A RemoteException from the send propagates to the caller, as accept declares.
        proxy.F3(parcel, 1);
    }
}
