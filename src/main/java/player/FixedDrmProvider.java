package player;

import app.media.d0_2;

import app.tasks3.o_2;
import app.tasks3.p_2;

/**
 * Hands out the same delegate for every media item. The item argument is ignored.
 */
public final class FixedDrmProvider implements p_2 {
    public final o_2 delegate;

    public FixedDrmProvider(q3.d_2 input) {
        this.delegate = input;
    }

    @Override
    public final o_2 a(d0_2 mediaItem) {
        return this.delegate;
    }
}
