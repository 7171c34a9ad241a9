package app.background;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import java.util.concurrent.CountDownLatch;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;

/**
 * Adapter for several callback interfaces. The single value is cast to a different type in each
 * method, so only the method matching its actual type may be called.
 */
public final class ListenerAdapter implements Continuation<Object, Object>, IEventListener, ComponentFactory<Object> {

  public final Object value;

  public ListenerAdapter(Object value) {
    this.value = value;
  }

  @Override
  public Object create(ComponentContainer source) {
    return value;
  }

  public void deliver(Object service, int callbackId) {
    // Was media3-session's own lambda of its package-private MediaControllerImplBase.
    throw new UnsupportedOperationException();
  }

  public void sendEvent(Object callback, int requestId) {
    // Was media3-session's own lambda of its package-private controller callback.
    throw new UnsupportedOperationException();
  }

  @Override
  public Object then(Task<Object> task) {
    CountDownLatch latch = (CountDownLatch) value;
    latch.countDown();
    return null;
  }

  public void invoke(Object listener) {
    // Was media3's own listener event over its package-private track selection state.
    throw new UnsupportedOperationException();
  }

  @Override
  public void run(IEvent event) {
    it.mediaset.lab.player.kit.FreeWheelAdManager adManager = (it.mediaset.lab.player.kit.FreeWheelAdManager) value;
    adManager.handleAdEvent(event);
  }
}
