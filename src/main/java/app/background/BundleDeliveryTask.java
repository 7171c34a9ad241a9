/*
 * Supplies a ServiceProxy callback that turns the extras provider into a Bundle and sends it to
 * the remote service under the given callback id, with a flag that the constructor fixes to true.
 */
package app.background;

import android.os.Bundle;
import android.os.RemoteException;

public final class BundleDeliveryTask implements ServiceProxy.ServiceCallback {

  public final ServiceProxy owner;
  public final app.media.ExtrasProvider payload;
  public final boolean flag;

  public BundleDeliveryTask(ServiceProxy owner, app.media.ExtrasProvider payload) {
    this.owner = owner;
    this.payload = payload;
    this.flag = true;
  }

  @Override
  public final void deliver(RemoteService service, int callbackId)
      throws RemoteException {
    ServiceProxy owner = this.owner;
    owner.getClass();
    Bundle bundle = payload.toBundle(true);
    // A RemoteException from sendBundle is not caught here; it propagates to whoever invoked
    // deliver.
    service.sendBundle(owner.controllerStub, callbackId, bundle, this.flag);
  }
}
