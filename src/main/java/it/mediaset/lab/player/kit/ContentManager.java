/*
 * Fetches content for a code through a reactive chain and, when the cache settings allow, keeps a
 * timed LRU cache of SmilElement results. The constructor also replaces the shared JsonCache
 * instance, which SmilMetadataConsumer later reads. fetchContent combines the token state and
 * device id, then applies settings on subscription and maps the result to an authorized request.
 * It retries through KitMapper and hands any error to an ErrorEventPublisher as the fallback
 * source.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import it.mediaset.lab.ovp.kit.ErrorEventPublisher;
import it.mediaset.lab.ovp.kit.KitMapper;
import it.mediaset.lab.sdk.TimedLruCache;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.PlaybackService2;
import app.callbacks.TaggedCallback;
import it.mediaset.lab.sdk.SdkStateHolder;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.internal.smil.SmilElement;
import it.mediaset.lab.sdk.internal.smil.SmilException;
import okhttp3.OkHttpClient;
import ops.ZipFunction;
import app.session.DispatchConsumer;

import java.util.Map;

public final class ContentManager {
    public Map<String, String> params;
    public boolean started;
    public final String accountName;
    public final PlaybackService2 client;
    public final io.reactivex.subjects.PublishSubject<PlaybackError> stateSubject;
    /**
     * Stays null unless both cacheSize and cacheDuration are positive; SmilMetadataConsumer checks
     * for null before caching.
     */
    public TimedLruCache<String, SmilElement> smilCache;

    public ContentManager(OkHttpClient apiClient, PlaybackService2 client, String accountName, Integer cacheSize, Integer cacheDuration) {
        this.accountName = accountName;
        this.client = client;
        stateSubject = io.reactivex.subjects.PublishSubject.create();
        // Both Integers are unboxed, so a null argument throws NullPointerException. cacheDuration
        // is in seconds and becomes milliseconds, so 30 gives 30000.
        if (cacheSize.intValue() > 0 && cacheDuration.intValue() > 0) {
            smilCache = new TimedLruCache<>(cacheSize, cacheDuration.longValue() * 1000L);
            // Distinct user-event changes are mapped through TaggedCallback with tag 3 and this
            // manager, and errors go to DispatchConsumer with tag 5; this happens only when the
            // cache exists.
            Completable userStateChanges = SdkStateHolder.observeUserEvents().distinctUntilChanged()
                    .flatMapCompletable(new TaggedCallback(3, this));
            Action onComplete = () -> { };
            userStateChanges.subscribe(onComplete, new DispatchConsumer(5, this));
        }

        // The class lock guards the swap of the static instance; each new ContentManager
        // overwrites the previous JsonCache.
        synchronized (JsonCache.class) {
            JsonCache.instance = new JsonCache(apiClient);
        }
    }

    /**
     * Building the Maybe does no work until it is subscribed. params and refresh go to both the
     * settings step and the request mapper.
     */
    public final Maybe fetchContent(String code, Map params, boolean refresh) {
        RtiLabSdk.getInstance();
        Single token = RtiLabSdk.getRTILabContext().tokenState(null);
        RtiLabSdk.getInstance();
        Single call = Single.zip(token, RtiLabSdk.getRTILabContext().deviceId(), new ZipFunction(1));
        SettingsApplier settingsApplier = new SettingsApplier(this, params, refresh);
        // Settings are applied on subscription, before the token and device id resolve. Because
        // retryWhen resubscribes upstream, each retry applies them again.
        Single applied = call.doOnSubscribe(settingsApplier);
        AuthorizedRequestMapper requestMapper = new AuthorizedRequestMapper(this, params, refresh, code);
        Single request = applied.flatMap(requestMapper);
        KitMapper kitMapper = new KitMapper(2);
        Maybe maybe = request.retryWhen(kitMapper).toMaybe();
        ErrorEventPublisher publisher = new ErrorEventPublisher(1, this, code);
        return maybe.onErrorResumeNext(publisher);
    }

    /**
     * Checked exception carrying the TokenState together with the SmilException raised under it.
     */
    public static final class SmilTokenException extends Exception {
        public final TokenState tokenState;
        public final SmilException smilException;

        public SmilTokenException(TokenState tokenState, SmilException smilException) {
            this.tokenState = tokenState;
            this.smilException = smilException;
        }
    }
}
