/*
 * Connection used for a one-shot warmup: as soon as the service connects, it asks the service to
 * warm up and then unbinds itself at once.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

public final class CustomTabsServiceConnection extends ServiceConnectionBase {

    public final Context context;

    public CustomTabsServiceConnection(Context context) {
        this.context = context;
    }

    @Override
    public final void onConnected(ComponentName name, ServiceConnectionBase.ServiceBinderHolder holder) {
        try {
            holder.service.warmup();
        } catch (RemoteException ignored) {
        }

        // Unbinding still runs when warmup throws, because the remote failure is caught and
        // dropped above.
        context.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
