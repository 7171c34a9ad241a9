/*
 * Wraps one value that six callback interfaces each reinterpret by cast: a service proxy, a player
 * event, a latch, a config updater or an ad manager, plus a plain getter. Calling a method that
 * does not match the wrapped value's type fails with ClassCastException.
 */
package app.background;

import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import tasks.Task;

import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;

public final class ListenerAdapter implements ServiceProxy.ServiceCallback, util.EventDispatcher.CompletionCallback,
    ConnectionManager.StateListener, tasks.TaskCallback, IEventListener, components.ValueProvider {

  public final Object value;

  public ListenerAdapter(Object value) {
    this.value = value;
  }

  /**
   * The source argument is ignored; the wrapped value is returned as is.
   */
  @Override
  public Object unwrap(components.ValueSource source) {
    return value;
  }

  /**
   * Sends an empty reply with a null payload for the given callback id.
   */
  @Override
  public void deliver(RemoteService service, int callbackId)
      throws RemoteException {
    ServiceProxy owner = (ServiceProxy) value;
    service.sendEmpty(owner.controllerStub, callbackId, null);
  }

  /**
   * The request id is not used; the event goes straight to the callback.
   */
  @Override
  public void sendEvent(CloseResultHandler.ControllerCallback callback, int requestId)
      throws RemoteException {
    app.media.PlayerEvent playerEvent = (app.media.PlayerEvent) value;
    callback.sendPlayerEvent(playerEvent);
  }

  /**
   * The latch is counted down whatever the task's outcome, since the task is not inspected.
   */
  @Override
  public Object onTaskComplete(Task task) {
    CountDownLatch latch = (CountDownLatch) value;
    ExecutorService executorService = executors.SharedExecutors.EXECUTOR;
    latch.countDown();
    return null;
  }

  @Override
  public void invoke(Object listener) {
    ConfigUpdater updater = (ConfigUpdater) value;
    common.PlayerInterface.CommandListener commandListener = (common.PlayerInterface.CommandListener) listener;
    commandListener.onUpdate(updater.parameters);
  }

  @Override
  public void run(IEvent event) {
    it.mediaset.lab.player.kit.FreeWheelAdManager adManager = (it.mediaset.lab.player.kit.FreeWheelAdManager) value;
    adManager.handleAdEvent(event);
  }
}
