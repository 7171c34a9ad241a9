package app.background;

import android.os.Handler;
import android.os.Message;

public final class MessageHandlerCallback implements Handler.Callback {

  public final Object listener;

  public MessageHandlerCallback(Object listener) {
    this.listener = listener;
  }

  @Override
  public final boolean handleMessage(Message message) {
    // What the library steps of this method did:
    // Updates the state with false, keeping the last known state.
    // Was media3-session's own handler callback of its package-private MediaSessionLegacyStub.
    throw new UnsupportedOperationException();
  }
}
