package app.media.bridge;

import android.content.Context;

import c4.CacheConfig;
import c4.CacheManager;
import qd.Provider;

/** Provider capturing a Context; creates a CacheManager with a new CacheConfig.Builder. */
public final class ContextCacheProvider implements Provider {
  public final Context context;

  public ContextCacheProvider(Context c) {
    context = c;
  }

  @Override
  public Object get() {
    Object lock = CacheManager.lock;
    // Every call creates a new CacheManager with a fresh CacheConfig.Builder. No instance is
    // reused.
    return (Object) new CacheManager(
        context, new CacheConfig.Builder());
  }
}
