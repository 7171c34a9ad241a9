/*
 * Refreshes a cached concurrency-lock record after the lock service answers. The entry under
 * concurrencyKey keeps its instance, update interval and service URL, but takes the new lock id,
 * sequence token and encrypted lock from the result. It is written back and an updateLock event is
 * emitted on the cache's event stream.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;
import it.mediaset.lab.player.kit.internal.SmilLockResult;
import it.mediaset.lab.sdk.internal.smil.SmilConcurrencyInfo;

import java.util.Objects;

public final class ConcurrencyLockUpdater implements Consumer<SmilLockResult> {

    public final String concurrencyKey;
    public final JsonCache locks;

    public ConcurrencyLockUpdater(JsonCache locks, String concurrencyKey) {
        this.locks = locks;
        this.concurrencyKey = concurrencyKey;
    }

    @Override
    public void accept(SmilLockResult result) throws Exception {


        JsonCache cache = locks;
        String key = concurrencyKey;

        SmilConcurrencyInfo info = (SmilConcurrencyInfo) cache.cacheById.get(key);
        if (info != null) {
            String instance = info.concurrencyInstance();
            Integer updateInterval = info.updateLockInterval();
            String serviceUrl = info.concurrencyServiceUrl();
            String lockId = result.id();
            // Each of the three result values is checked before create, so a null one throws
            // before the cache is changed or an event is sent.
            Objects.requireNonNull(lockId);
            String sequenceToken = result.sequenceToken();
            Objects.requireNonNull(sequenceToken);
            String encryptedLock = result.encryptedLock();
            Objects.requireNonNull(encryptedLock);
            info = SmilConcurrencyInfo.create(instance, updateInterval, serviceUrl, lockId, sequenceToken, encryptedLock);
            cache.cacheById.put(key, info);
            cache.events.onNext(new SmilEventData("updateLock", key, null));
        } else {
            // Without a prior entry nothing is written or emitted, and the exception reaches the
            // caller of accept.
            throw new Exception("Missing concurrency info to update");
        }
    }
}
