/*
 * On success, wraps the result list with the stored index in an IndexedListTask, wraps that for
 * the requesting controller, and posts it to the connection manager's handler.
 */
package app.background;

import android.os.Handler;

import java.util.List;

public final class ListResultCallback implements concurrent.OnTaskSuccess {

  public final PlaybackController parent;
  public final CloseResultHandler.ConnectionRequest callback;
  public final int index;

  public ListResultCallback(
    int index,
    CloseResultHandler.ConnectionRequest callback,
    PlaybackController parent
  ) {
    this.parent = parent;
    this.callback = callback;
    this.index = index;
  }

  @Override
  public final void onSuccess(Object result) {
    List items = (List) result;
    ConnectionManager connectionManager = parent.manager;
    Handler handler = connectionManager.handler;
    util.IndexedListTask listener =
        new util.IndexedListTask(this, this.index, 1, items);
    Runnable action = connectionManager.wrapForController(this.callback, listener);
    util.HandlerUtils.postOrRun(handler, action);
  }

  /**
   * A failed result posts nothing.
   */
  @Override
  public final void onFailure(Throwable throwable) {
  }
}
