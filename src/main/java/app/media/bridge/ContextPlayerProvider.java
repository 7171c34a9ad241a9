package app.media.bridge;

import android.content.Context;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.google.common.base.Supplier;

/** Provider capturing a Context; creates a DefaultMediaSourceFactory with a new DefaultExtractorsFactory. */
public final class ContextPlayerProvider implements Supplier {
  public final Context context;

  public ContextPlayerProvider(Context c) {
    context = c;
  }

  @Override
  public Object get() {
    // Every call returns a new factory with a fresh DefaultExtractorsFactory. No instance is shared between
    // calls.
    return (Object) new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
  }
}
