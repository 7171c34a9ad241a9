/*
 * Reads the item's subtitleLanguages field; null becomes a new zero-length array, while a present
 * array is returned as the same instance, not a copy.
 */
package rxutil;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.MediaItem2;

/**
 * Kind 2: the subtitle languages of a media item, an empty array when it has none, so the text
 * track menu can be built without a null check.
 */
public final class ValueMapper implements Function<MediaItem2, String[]> {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final String[] apply(MediaItem2 item) {
        return item.subtitleLanguages == null ? new String[0] : item.subtitleLanguages;
    }
}
