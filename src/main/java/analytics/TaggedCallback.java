/*
 * An RxJava Function and Consumer whose kind picks the behaviour, with first and second holding
 * captured inputs. As a Consumer, kind 0 stores received playback info in a timed LRU cache and
 * any other kind saves the received value through a PreferenceStore; both run the work on the io
 * scheduler without waiting for it. As a Function, kind 0 gathers two ids and a session value and
 * hands them to TaggedMapper(0) to build a playback event task, while any other kind checks stored
 * token data against a client id.
 */
package analytics;

import android.content.SharedPreferences;

import app.analytics2.AnalyticsEvent;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import it.mediaset.lab.analytics.kit.AnalyticsTracker;
import it.mediaset.lab.player.kit.PlaybackInfoCache;
import it.mediaset.lab.sdk.CachePutCallable;
import it.mediaset.lab.sdk.TimedLruCache;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.auth.AuthResult;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.PreferenceStore;
import it.mediaset.lab.sdk.internal.auth.TokenCheckResultValue;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo;

public final class TaggedCallback implements Function, Consumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object input) {
        switch (this.kind) {
            case 0:
                PlaybackInfoCache playbackInfoCache = (PlaybackInfoCache) this.first;
                String key = (String) this.second;
                RTILabPlaybackInfo playbackInfo = (RTILabPlaybackInfo) input;
                TimedLruCache<String, RTILabPlaybackInfo> cache = playbackInfoCache.playbackInfoCache;
                // Without a cache or a key, the info is dropped without storing it.
                if (cache != null && key != null) {
                    Completable completable;
                    synchronized (cache) {
                        // The lock covers only building the chain. defer postpones creating the
                        // put until subscription, and andThen makes it wait for evictExpired, so
                        // expired entries are removed before the new one is added.
                        completable = cache.evictExpired().andThen(Completable.defer((java.util.concurrent.Callable<Completable>) new CachePutCallable(cache, key, playbackInfo)));
                    }
                    // Fire-and-forget: accept returns before the put happens on an io thread.
                    completable.subscribeOn(Schedulers.io()).subscribe();
                }
                break;
            default:
                PreferenceStore preferenceStore = (PreferenceStore) this.first;
                SharedPreferences sharedPreferences = (SharedPreferences) this.second;
                Completable completable = preferenceStore.saveStored(input).subscribeOn(Schedulers.io());
                // Completion runs the empty action and any error goes to TaggedConsumer(0).
                completable.subscribe(EmptyActions.EMPTY, new TaggedConsumer(0));
                break;
        }
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                AnalyticsTracker analyticsTracker = (SdkAnalyticsTracker) this.first;
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) this.second;
                // Emits Pair(inner, session), where inner is whatever MultiplexedHandler(0) builds
                // from the SDK id and device id. TaggedMapper(0) casts inner to a Pair of Strings,
                // so the two must agree.
                Single single = Single.zip(Single.zip(analyticsTracker.getSdkId(), analyticsTracker.getDeviceId(), new MultiplexedHandler(0)),
                        SdkAnalyticsTracker.consentString(), (ids, session) -> android.util.Pair.create(ids, session));
                TaggedMapper mapper = new TaggedMapper(0, analyticsTracker, analyticsEvent);
                return single.flatMapCompletable(mapper);
            default:
                TokenState tokenState = (TokenState) this.second;
                String clientId = (String) input;
                TokenCheckResultValue result = AuthManager.validateTokenData(tokenState.tokenData());
                // Three outcomes: an invalid validation result is returned as is; a valid one with
                // an equal client id becomes a fresh valid result with a null second value;
                // anything else, including a null stored client id, emits AuthResult.failure(3).
                return !result.isValid.booleanValue() ? Single.just(result)
                        : tokenState.clientId() != null && tokenState.clientId().equals(clientId)
                        ? Single.just(new TokenCheckResultValue(Boolean.TRUE, null)) : Single.just(AuthResult.failure(3));
        }
    }
}
