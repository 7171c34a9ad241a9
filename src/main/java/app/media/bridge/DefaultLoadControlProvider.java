package app.media.bridge;

import androidx.media3.exoplayer.DefaultLoadControl;

import com.google.common.base.Supplier;

/** Provider creating a DefaultLoadControl with the default buffer settings. */
public final class DefaultLoadControlProvider implements Supplier {

  public DefaultLoadControlProvider() {}

  @Override
  public Object get() {
    // Every call builds a new control with its own allocator. The buffer values are the
    // defaults rather than configured.
    return new DefaultLoadControl();
  }
}
