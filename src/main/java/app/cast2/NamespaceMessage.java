/*
 * Sends a text payload on a namespace to the connected cast device as a RemoteCall. Each call
 * takes the next id from the session's request counter and stores the task under that id in
 * pendingRequests, so after a successful send the task stays pending in the map. Only a
 * RemoteException at send time completes the task here, with that exception.
 */
package app.cast2;

import android.os.Parcel;
import android.os.RemoteException;

import cast.CastClient;
import cast.CastDeviceControllerProxy;
import cast.CastSession;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.Preconditions;
import java.util.HashMap;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class NamespaceMessage implements RemoteCall {
    public final CastSession session;
    public final String namespace;
    public final String payload;

    public NamespaceMessage(CastSession castSession, String namespace, String payload) {

        this.session = castSession;
        this.namespace = namespace;
        this.payload = payload;
    }

    @Override // RemoteCall
    public final void accept(Object clientObject, Object taskObject) {
        String namespace = this.namespace;
        String payload = this.payload;
        CastClient client = (CastClient) clientObject;
        TaskCompletionSource<Void> taskCompletionSource = (TaskCompletionSource) taskObject;
        CastSession castSession = this.session;
        HashMap<Long, TaskCompletionSource<Void>> map = castSession.pendingRequests;
        // The id is drawn before the connection check, so a call that fails the check still
        // consumes a counter value.
        long requestId = castSession.requestCounter.incrementAndGet();
        Preconditions.checkState(castSession.connectionState == 2, "Not connected to device");
        try {
            map.put(requestId, taskCompletionSource);
            com.google.android.gms.internal.cast.a_2 proxy = (CastDeviceControllerProxy) client.getService();
            Parcel parcel = proxy.B();
            parcel.writeString(namespace);
            parcel.writeString(payload);
            parcel.writeLong(requestId);
            proxy.F3(parcel, 9);
        } catch (RemoteException e) {
            // On failure the entry is removed, so the map holds only requests that were actually
            // sent, and the task fails with the exception.
            map.remove(Long.valueOf(requestId));
            taskCompletionSource.setException(e);
        }
    }

}
