package app.media.bridge;

import android.content.Context;

import d4.SharedDatabase;
import qd.Provider;

/** Provider that lazily creates the shared SharedDatabase instance from a captured Context. */
public final class SingletonHolderProvider implements Provider {
  public final Context context;

  public SingletonHolderProvider(Context c) {
    context = c;
  }

  @Override
  public Object get() {
    Context c = context;
    com.google.common.collect.q0_2 defaults = SharedDatabase.defaultEntries;
    SharedDatabase instance;
    // Both the null check and the assignment happen under the class lock. Concurrent callers
    // therefore create at most one instance.
    synchronized (SharedDatabase.class) {
      // Only the first call's Context builds the instance. Contexts passed to later providers are
      // not used.
      if (SharedDatabase.instance == null) {
        SharedDatabase.Builder builder = new SharedDatabase.Builder(c);
        SharedDatabase.instance =
            new SharedDatabase(
                builder.context,
                builder.defaults,
                builder.capacity,
                builder.timeSource,
                builder.resetOnChange);
      }
      // Read under the lock, so every caller gets the instance assigned above.
      instance = SharedDatabase.instance;
    }
    return instance;
  }
}
