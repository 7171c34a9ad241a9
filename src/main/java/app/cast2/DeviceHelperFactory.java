/*
 * One class whose three Object fields are cast to different types depending on which method is
 * called. As a RemoteCall, accept reads them as a cast session, a namespace string and a callback,
 * checks the connection state, sends the namespace to the device controller under code 12 and,
 * when a callback is present, again under code 11, then completes the task with null. The method a
 * and buildHelper treat the same fields as other helper objects and a context, so each instance
 * must be built with values suited to the method it will serve.
 */
package app.cast2;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.appcompat.app.i0_2;
import cast.CastClient;
import cast.CastDeviceControllerProxy;
import com.google.android.gms.internal.ads.di0;
import com.google.android.gms.internal.ads.ma0;
import com.google.android.gms.internal.ads.me0;
import com.google.android.gms.internal.ads.rf0;
import com.google.android.gms.internal.ads.uz0;
import com.google.android.gms.internal.ads.wh0;
import common.Preconditions;
import common.ServiceClient;
import remote.RemoteCall;
import tasks.TaskCompletionSource;

public final class DeviceHelperFactory implements RemoteCall, rf0 {
    public final Object owner;
    public Object sessionNamespace;
    public Object context;

    /**
     * Only owner is set here; sessionNamespace and context stay null until assigned, and
     * buildHelper reads context as a Context.
     */
    public DeviceHelperFactory(di0 helperSource) {
        this.owner = helperSource;
    }

    @Override
    public final void a(boolean flag) {
        uz0 source = (uz0)this.owner;
        me0 target = (me0)this.sessionNamespace;
        ma0 callback = (ma0)this.context;
        if (source.a.a != null && target.r() != null) {
            target.r().N6(source.a.a);
        }

        callback.c();
    }

    @Override
    public final void accept(Object clientObject, Object taskObject) throws RemoteException {
        CastSession castSession = (CastSession) this.owner;
        String namespace = (String) this.sessionNamespace;
        CastSessionTypes.StringCallback callback = (CastSessionTypes.StringCallback) this.context;
        ServiceClient client = (CastClient) clientObject;
        TaskCompletionSource<Void> tps = (TaskCompletionSource) taskObject;
        Preconditions.checkState("Not active connection", castSession.connectionState != 1);
        com.google.android.gms.internal.cast.a_2 proxy = (CastDeviceControllerProxy) client.getService();
        Parcel parcel = proxy.B();
        parcel.writeString(namespace);
        proxy.F3(parcel, 12);
        // The second call, under code 11, is sent only when a callback was supplied; the callback
        // object itself is not invoked in this method.
        if (callback != null) {
            com.google.android.gms.internal.cast.a_2 proxy2 = (CastDeviceControllerProxy) client.getService();
            Parcel parcel2 = proxy2.B();
            parcel2.writeString(namespace);
            proxy2.F3(parcel2, 11);
        }

        // Reached only after every remote call returned; a RemoteException thrown while sending
        // leaves accept before the task is resolved.
        tps.setResult(null);
    }

    public final wh0 buildHelper() {
        i0_2.k(Context.class, (Context)this.context);
        return new wh0((di0) this.owner, (Context)this.context, (String) this.sessionNamespace);
    }


    public DeviceHelperFactory(Object task, Object callback, Object session) {
        this.owner = task;
        this.sessionNamespace = callback;
        this.context = session;
    }
}
