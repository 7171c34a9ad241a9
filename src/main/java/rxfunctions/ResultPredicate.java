/*
 * Filter step for a stream of played items: test compares the item's type field with
 * MediaType.VOD, so every item of another type is filtered out.
 */
package rxfunctions;

import io.reactivex.functions.Predicate;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.MediaType;

/**
 * Filters the played items: kind 6 (the binge controller's) passes on-demand items only, the ones
 * that can have a next episode.
 */
public final class ResultPredicate implements Predicate<MediaItem2> {
    public final int kind;

    public ResultPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(MediaItem2 item) {
        return item.type == MediaType.VOD;
    }
}
