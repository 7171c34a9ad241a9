package it.mediaset.lab.player.kit;

import androidx.annotation.NonNull;

import it.mediaset.lab.sdk.NetworkStateObservable;
import it.mediaset.lab.sdk.FeedRepository;
import it.mediaset.lab.sdk.NowNextProvider;
import it.mediaset.lab.sdk.PlaybackService2;
import it.mediaset.lab.sdk.TimedLruCache;
import it.mediaset.lab.sdk.internal.RxErrorHandler;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;

/**
 * Class which provides cache for playback info.
 */
public final class PlaybackInfoCache {

    public PlaybackRequest subscription;
    public final NowNextProvider api;
    public final FeedRepository stationsProvider;
    public final PlaybackService2 feedProvider;
    /** The playback feed loader, under the name the OVP kit's playback-check step (KitActionFunction) reads. */
    public final PlaybackService2 mediaSource;
    public TimedLruCache<String, RTILabPlaybackInfo> playbackInfoCache;

    /**
     * Creates the cache; it is enabled only when both size and time to live are positive.
     *
     * @param api              API client.
     * @param stationsProvider provider of feed requests.
     * @param feedProvider     playback feed loader.
     * @param maxSize          maximum number of cached entries.
     * @param ttl              time to live of an entry, in seconds.
     */
    public PlaybackInfoCache(@NonNull NowNextProvider api, @NonNull FeedRepository stationsProvider,
                             @NonNull PlaybackService2 feedProvider,
                             @NonNull Integer maxSize, @NonNull Integer ttl) {
        this.api = api;
        this.stationsProvider = stationsProvider;
        this.feedProvider = feedProvider;
        this.mediaSource = feedProvider;
        // A zero or negative size or time to live leaves the cache null and skips the connectivity
        // subscription, so callers must allow a null cache.
        if (maxSize > 0 && ttl > 0) {
            // The time to live is given in seconds and converted to milliseconds; the long cast
            // prevents int overflow, so 60 becomes 60000.
            playbackInfoCache = new TimedLruCache<>(maxSize, (long) ttl * 1000);
            NetworkStateObservable.getInstance().networkStates.distinctUntilChanged()
                    .flatMapCompletable(new ek.r_2(2, this))
                    .subscribe(new ek.h0_2(3, this), RxErrorHandler.INSTANCE);
        }
    }

}
