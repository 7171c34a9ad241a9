package app.media.bridge;

import android.content.Context;

import h4.TransferStats;
import qd.Provider;
import y3.MediaSourceFactory;

/** Provider capturing a Context; creates a MediaSourceFactory with new TransferStats. */
public final class ContextFactoryProvider implements Provider {
  public final Context context;

  public ContextFactoryProvider(Context c) {
    context = c;
  }

  @Override
  public Object get() {
    // Every call builds a new factory with its own TransferStats. Nothing is cached.
    return (Object) new MediaSourceFactory(context, new TransferStats());
  }
}
