/*
 * Sends the stored long to the remote service under the given callback id, addressed with the
 * proxy's controller stub; a RemoteException propagates to the caller.
 */
package app.background;

import android.os.RemoteException;

public final class SequenceDeliveryTask implements ServiceProxy.ServiceCallback {

  public final ServiceProxy owner;
  public final long sequence;

  public SequenceDeliveryTask(ServiceProxy owner, long sequence) {
    this.owner = owner;
    this.sequence = sequence;
  }

  @Override
  public final void deliver(RemoteService service, int callbackId)
      throws RemoteException {
    service.sendLong(owner.controllerStub, callbackId, sequence);
  }
}
