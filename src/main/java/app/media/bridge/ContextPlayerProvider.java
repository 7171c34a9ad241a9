package app.media.bridge;

import android.content.Context;

import h4.TransferStats;
import qd.Provider;
import y3.MediaSourceFactory;

/** Provider capturing a Context; creates a MediaSourceFactory with new TransferStats. */
public final class ContextPlayerProvider implements Provider {
  public final Context context;

  public ContextPlayerProvider(Context c) {
    context = c;
  }

  @Override
  public Object get() {
    // Every call returns a new factory with fresh TransferStats. No instance is shared between
    // calls.
    return (Object) new MediaSourceFactory(context, new TransferStats());
  }
}
