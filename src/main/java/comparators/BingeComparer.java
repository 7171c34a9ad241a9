/*
 * Decides whether two MediaItem2 values are the same by their mediaId alone, ignoring every other
 * field.
 */
package comparators;

import io.reactivex.functions.BiPredicate;
import it.mediaset.lab.player.kit.BingeController;
import it.mediaset.lab.player.kit.MediaItem2;

import java.util.Objects;

/**
 * Two played items are the same for the binge controller (kind 9) when they are the same media,
 * so the next episode is looked up once per media.
 */
public final class BingeComparer implements BiPredicate<MediaItem2, MediaItem2> {
    public final int kind;
    public final BingeController controller;

    public BingeComparer(int kind, BingeController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public boolean test(MediaItem2 previous, MediaItem2 current) {
        // Objects.equals treats two null mediaIds as equal and a single null as different. A null
        // item itself throws NullPointerException.
        return Objects.equals(previous.mediaId, current.mediaId);
    }
}
