package app.background;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Executor that hands every task to Util.postOrRun on its handler.
 */
public final class HandlerExecutor implements Executor {

  public final Handler handler;

  public HandlerExecutor(Handler handler) {
    this.handler = handler;
  }

  @Override
  public final void execute(Runnable runnable) {
    androidx.media3.common.util.Util.postOrRun(handler, runnable);
  }
}
