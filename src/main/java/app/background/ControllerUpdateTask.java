/*
 * Hands the manager's current player, the controller's request and the media item list to the
 * registry listener's handleMediaItems, unless the connection manager has been released.
 */
package app.background;

import java.util.List;

public final class ControllerUpdateTask implements Runnable {

  public final ConnectionManager owner;
  public final ControllerRegistry.ControllerListener listener;
  public final CloseResultHandler.ConnectionRequest callback;
  public final List items;

  public ControllerUpdateTask(
    CloseResultHandler.ConnectionRequest callback,
    ConnectionManager owner,
    ControllerRegistry.ControllerListener listener,
    List items
  ) {
    this.owner = owner;
    this.listener = listener;
    this.callback = callback;
    this.items = items;
  }

  @Override
  public void run() {
    ConnectionManager owner = this.owner;
    // The released check and the player read happen when the task runs, not when it was created.
    boolean controllerDisconnected = owner.isReleased();
    if (!controllerDisconnected) {
      Player player = owner.player;
      ControllerRegistry.ControllerListener listener = this.listener;
      CloseResultHandler.ConnectionRequest callback = this.callback;
      List items = this.items;
      listener.handleMediaItems(player, callback, items);
    }
  }
}
