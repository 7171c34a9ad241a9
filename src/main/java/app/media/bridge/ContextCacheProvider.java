package app.media.bridge;

import android.content.Context;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.common.base.Supplier;

/** Provider capturing a Context; creates a DefaultTrackSelector with a new AdaptiveTrackSelection.Factory. */
public final class ContextCacheProvider implements Supplier {
  public final Context context;

  public ContextCacheProvider(Context c) {
    context = c;
  }

  @Override
  public Object get() {
    // Every call creates a new DefaultTrackSelector with a fresh AdaptiveTrackSelection.Factory. No instance is
    // reused.
    return (Object) new DefaultTrackSelector(
        context, new AdaptiveTrackSelection.Factory());
  }
}
