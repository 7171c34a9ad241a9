package app.media.bridge;

import android.content.Context;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.google.common.base.Supplier;

/** Provider that lazily creates the shared DefaultBandwidthMeter instance from a captured Context. */
public final class SingletonHolderProvider implements Supplier {
  public final Context context;

  public SingletonHolderProvider(Context c) {
    context = c;
  }

  @Override
  public Object get() {
    // The meter is created once under the class lock; only the first call's Context builds it,
    // and every caller gets that instance.
    return DefaultBandwidthMeter.getSingletonInstance(context);
  }
}
