/*
 * Handles a fetched SmilElement in one of two ways. When its metadata carries concurrency info,
 * the info goes into the shared JsonCache under the SMIL URL, and a periodic lock-update stream
 * starts whose Disposable is stored under the same URL. Otherwise, if the ContentManager has a
 * SMIL cache, expired entries are evicted and the element is stored under the media request URL on
 * the io scheduler. ContentManager's constructor sets JsonCache.instance, and that must happen
 * first.
 */
package it.mediaset.lab.player.kit;

import callbacks.LockConsumer;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import it.mediaset.lab.sdk.CachePutCallable;
import it.mediaset.lab.sdk.TimedLruCache;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.smil.SmilConcurrencyInfo;
import it.mediaset.lab.sdk.internal.smil.SmilElement;
import it.mediaset.lab.sdk.internal.smil.SmilMetadata;
import locks.LockFlatMapFunction;
import okhttp3.Request;
import ops.FilterPredicate;
import streams.SwitchMapFunction;
import transform.ComposeTransformer;

import java.util.concurrent.TimeUnit;

public final class SmilMetadataConsumer implements Consumer<SmilElement> {
    public final ContentManager manager;
    public final String smilUrl;
    public final Request mediaRequest;

    public SmilMetadataConsumer(ContentManager contentManager, String smilUrl, Request mediaRequest) {
        this.manager = contentManager;
        this.smilUrl = smilUrl;
        this.mediaRequest = mediaRequest;
    }

    @Override
    public final void accept(SmilElement smilElement) {
        SmilMetadata smilMetadata = smilElement.smilMetadata;
        // Content with concurrency info refreshes its lock periodically; other content goes to the cache.
        if (smilMetadata != null && smilMetadata.concurrencyInfo() != null) {
            JsonCache concurrencyManager = JsonCache.instance;
            // Fails fast when the shared instance has not been created yet.
            if (concurrencyManager == null) {
                throw new IllegalStateException("Must initialize SmilConcurrencyManager by calling init(...)");
            }
            SmilConcurrencyInfo info = smilElement.smilMetadata.concurrencyInfo();
            concurrencyManager.cacheById.put(smilUrl, info);
            // updateLockInterval is in seconds, so 60 gives a tick every 60000 ms; the product is
            // an int, so values above 2147483 overflow. switchMap drops any unfinished work from
            // the previous tick. Errors resume through AuthFunction, and the stream runs on io and
            // emits only completion.
            Completable lockUpdates = Observable.interval(info.updateLockInterval().intValue() * 1000,
                    TimeUnit.MILLISECONDS).switchMap(new SwitchMapFunction(6)).filter(new FilterPredicate(6))
                    .flatMap(new LockFlatMapFunction(2, concurrencyManager, smilUrl))
                    .compose(new ComposeTransformer())
                    .onErrorResumeNext(new AuthFunction(0, concurrencyManager, smilUrl))
                    .subscribeOn(Schedulers.io()).ignoreElements();
            EmptyActions.NoOpAction noOp = EmptyActions.NO_OP;
            io.reactivex.disposables.Disposable disposable = lockUpdates.subscribe(noOp, new LockConsumer(4, concurrencyManager));
            // Keeping the Disposable under smilUrl leaves the running subscription reachable by
            // URL.
            concurrencyManager.cacheByKey.put(smilUrl, disposable);
        } else {
            // Null when ContentManager's cache size or duration was not positive, and then nothing
            // is cached.
            TimedLruCache<String, SmilElement> smilCache = manager.smilCache;
            if (smilCache != null) {
                // This path keys by the full media request URL, while the concurrency path keys by
                // smilUrl.
                String key = mediaRequest.url().toString();
                Completable completable;
                // Only building the chain happens under the lock. The put runs when the
                // Completable is subscribed, after eviction completes.
                synchronized (smilCache) {
                    Completable eviction = smilCache.evictExpired();
                    CachePutCallable putAction = new CachePutCallable(smilCache, key, smilElement);
                    completable = eviction.andThen(io.reactivex.Completable.fromCallable(putAction));
                }
                // The returned Disposable is not kept, so this method returns without waiting for
                // the put.
                completable.subscribeOn(Schedulers.io()).subscribe();
            }
        }
    }
}
