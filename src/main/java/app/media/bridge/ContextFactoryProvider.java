package app.media.bridge;

import android.content.Context;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.google.common.base.Supplier;

/** Provider capturing a Context; creates a DefaultMediaSourceFactory with a new DefaultExtractorsFactory. */
public final class ContextFactoryProvider implements Supplier {
  public final Context context;

  public ContextFactoryProvider(Context c) {
    context = c;
  }

  @Override
  public Object get() {
    // Every call builds a new factory with its own DefaultExtractorsFactory. Nothing is cached.
    return (Object) new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
  }
}
