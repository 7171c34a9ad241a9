/*
 * Acts as an Rx Consumer that stores each value it receives in a TimedLruCache under a key fixed
 * at construction.
 */
package consumers;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.PlaybackInfoCache;
import it.mediaset.lab.sdk.TimedLruCache;

/**
 * The success step of the OVP kit's playback check: the checked playback info is kept in the
 * player's timed cache under the request's lookup key, so a replay within the cache's age skips
 * the check. A null key or a player without a cache stores nothing.
 */
public final class PlaybackCheckCallback implements Consumer<Object> {
    public final int kind;
    public final PlaybackInfoCache playbackInfoCache;
    public final String key;

    public PlaybackCheckCallback(int kind, PlaybackInfoCache playbackInfoCache, String key) {
        this.kind = kind;
        this.playbackInfoCache = playbackInfoCache;
        this.key = key;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object playbackInfo) {
        // The cache is fetched from playbackInfoCache on every call rather than at construction,
        // so a cache assigned later is still used.
        TimedLruCache cache = playbackInfoCache.playbackInfoCache;
        if (key != null && cache != null) {
            // A later value under the same key replaces the earlier one.
            cache.put(key, playbackInfo);
        }
    }
}
