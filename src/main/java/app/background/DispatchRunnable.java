/*
 * Mode picks one of three jobs, each casting owner and argument differently: mode 0 connects a
 * controller, mode 1 schedules a profile task, and any other mode runs a Runnable and reports its
 * exceptions.
 */
package app.background;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

import scheduler.SafeExecutor;

public final class DispatchRunnable implements Runnable {

  public final int mode;
  public final Object owner;
  public final Object argument;

  public DispatchRunnable(int mode, Object owner, Object argument) {
    this.mode = mode;
    this.owner = owner;
    this.argument = argument;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    Object argument = this.argument;
    Object owner = this.owner;
    switch (mode) {
      case 0:
          {
        ConnectionManager connectionManager = (ConnectionManager) owner;
        CloseResultHandler.ConnectionRequest request = (CloseResultHandler.ConnectionRequest) argument;
        // Connection is skipped once the manager is released.
        if (!connectionManager.isReleased()) {
          connectionManager.connectController(request);
        }
        break;
      }
      case 1: {
        ProfileInstallerInitializer callback = (ProfileInstallerInitializer) owner;
        Context context = (Context) argument;
        callback.getClass();
        Handler handler;
        // On SDK 28 and above, the main-looper handler comes from a separate factory call; older
        // versions use a plain Handler.
        if (Build.VERSION.SDK_INT >= 28) {
          handler = ProfileInstallerInitializer.b_2.a(Looper.getMainLooper());
        } else {
          handler = new Handler(Looper.getMainLooper());
        }
        Random random = new Random();
        // The delay is 5000 ms plus a random 0 to 999 ms; for example, a draw of 420 posts the
        // ProfileTask after 5420 ms.
        int delayInMillis = random.nextInt(Math.max(1000, 1));
        int initialDelayInMillis = 5_000;
        int totalDelayInMillis = initialDelayInMillis + delayInMillis;
        handler.postDelayed(new profile.ProfileTask(1, context), totalDelayInMillis);
        break;
      }
      default: {
        Runnable task = (Runnable) owner;
        SafeExecutor.CallbackWrapper callbackWrapper = (SafeExecutor.CallbackWrapper) argument;
        // Only Exception is caught, so Errors propagate; the argument must be an
        // ExceptionReporter, or the cast fails when reporting.
        try {
          task.run();
        } catch (Exception exception) {
          SafeExecutor.ExceptionReporter reporter = (SafeExecutor.ExceptionReporter) callbackWrapper;
          SafeExecutor outer = reporter.this$0;
          outer.onError(exception);
        }
        break;
      }
    }
  }
}
