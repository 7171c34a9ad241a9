package l3;

import app.media.bridge.DispatchAdapter;

/**
 * The first commit's short name of {@link DispatchAdapter}: PlayerView builds the cast session's
 * playback-state filter under it.
 */
public final class q0_2 extends DispatchAdapter {
    public q0_2(int kind, Object target) {
        super(kind, target);
    }
}
