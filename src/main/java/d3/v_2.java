/*
 * Maps a request to true only when it is a PlaybackRequest but not a LocalPlayRequest; apply never
 * reads the stored kind.
 */
package d3;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.LocalPlayRequest;
import it.mediaset.lab.player.kit.PlaybackRequest;

/**
 * PlayerView's media flag under the short name R8 gave it (kind 3, checkMediaFlag): whether the
 * languages chosen for a media may be saved as the user's preferences. They are for media streamed
 * from the service; a local (downloaded) media plays the tracks stored with it, so a choice made
 * there is not saved.
 */
public final class v_2 implements Function<Object, Boolean> {
    public final int kind;

    public v_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Boolean apply(Object request) {
        // A null request fails both instanceof tests, so it maps to false instead of throwing.
        return request instanceof PlaybackRequest && !(request instanceof LocalPlayRequest);
    }
}
