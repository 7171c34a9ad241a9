/*
 * For message code 1, re-applies the owning connection's last state with false as the first
 * argument.
 */
package app.background;

import android.os.Handler;
import android.os.Message;

public final class MessageHandlerCallback implements Handler.Callback {

  public final ServiceConnection.ServiceHelper listener;

  public MessageHandlerCallback(ServiceConnection.ServiceHelper listener) {
    this.listener = listener;
  }

  @Override
  public final boolean handleMessage(Message message) {
    ServiceConnection.ServiceHelper listener = this.listener;
    listener.getClass();
    if (message.what == 1) {
      ServiceConnection owner = listener.this$0;
      owner.updateState(false, owner.lastState);
    }
    // Returning true for every message keeps the Handler's own handleMessage from running.
    return true;
  }
}
