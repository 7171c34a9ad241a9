package app.media.bridge;

import d4.DefaultAllocator;
import qd.Provider;

/** Provider creating a BufferedLoadControl with fixed buffer settings. */
public final class DefaultLoadControlProvider implements Provider {

  public DefaultLoadControlProvider() {}

  @Override
  public Object get() {
    // Every call builds a new control with its own allocator. The buffer values are fixed here
    // rather than configured.
    BufferedLoadControl b =
        new BufferedLoadControl(
            new DefaultAllocator(),
            50000,
            50000,
            2500,
            5000,
            0,
            false);
    return (Object) b;
  }
}
