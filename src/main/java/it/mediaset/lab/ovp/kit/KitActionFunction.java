/*
 * Rx function selected by type. Type 0 passes a TokenState to RTILabOVPKit.onTokenState together
 * with the kit and a string argument. Any other type builds a Single playback-check result for the
 * request held in the SingleFactory's PlaybackInfoCache. That path derives a content id and call
 * sign from the media type and reads the timed cache only for REPLAY ad events. Otherwise it runs
 * a network playbackCheck, then maps the result with RequestResultMapper and sends any error to
 * ResultFallback.
 */
package it.mediaset.lab.ovp.kit;

import consumers.PlaybackCheckCallback;

import fallbacks.ResultFallback;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.AdEvent;
import it.mediaset.lab.player.kit.PlayRequestWithFlags;
import it.mediaset.lab.player.kit.PlaybackInfoCache;
import it.mediaset.lab.player.kit.MediaType;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.player.kit.ResumeInfo;
import it.mediaset.lab.player.kit.SingleFactory;
import it.mediaset.lab.sdk.CacheGetCallable;
import it.mediaset.lab.sdk.TimedLruCache;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import mappers.RequestResultMapper;

/**
 * Shared function whose behaviour is selected by {@code type}.
 */
public final class KitActionFunction implements Function {

  public final int type;
  public final Object target;
  public final Object argument;

  public KitActionFunction(int type, Object target, Object argument) {

    this.type = type;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final Object apply(Object obj) {

    int i = this.type;
    Object obj2 = this.argument;
    Object obj3 = this.target;
    switch (i) {
      case 0:
        return RTILabOVPKit.onTokenState((RTILabOVPKit) obj3, (String) obj2, (TokenState) obj);

      default:
        SingleFactory singleFactory = (SingleFactory) obj3;
        AdEvent.AdEventType adEventType = (AdEvent.AdEventType) obj2;
        PlaybackRequest request = (PlaybackRequest) obj;
        PlaybackInfoCache playbackInfoCache = singleFactory.playbackInfoCache;
        // The checked request comes from the cache's subscription field.
        PlaybackRequest playbackRequest = playbackInfoCache.subscription;
        MediaType contentType = PlayerUtils.getContentType(playbackRequest);
        MediaType playbackMode = MediaType.VOD;

        String contentId;
        String callSign = null;
        // VOD supplies a content id only, LIVE a call sign only, RESTART both, and any other type
        // neither. Each cast assumes the request class matches its media type.
        if (contentType == playbackMode) {
          contentId = ((ProgramPlayRequest) playbackRequest).contentId;
        } else if (contentType == MediaType.LIVE) {
          callSign = ((PlayRequestWithFlags) playbackRequest).callSign;
          contentId = null;
        } else if (contentType == MediaType.RESTART) {
          ResumeInfo resumeInfo = (ResumeInfo) playbackRequest;
          callSign = resumeInfo.callSign;
          contentId = resumeInfo.contentId;
        } else {
          contentId = null;
          callSign = null;
        }

        // The content id wins over the call sign, so a RESTART with id "c1" and sign "s1" uses key
        // "c1", while LIVE uses its call sign.
        String lookupKey;
        if (contentId != null) {
          lookupKey = contentId;
        } else {
          lookupKey = callSign;
        }
        Maybe cached;
        // The cache is read only for REPLAY, with a cache and a key present. Otherwise an empty
        // Maybe forces the network check.
        if (adEventType == AdEvent.AdEventType.REPLAY) {
          TimedLruCache timedCache = playbackInfoCache.playbackInfoCache;
          if (timedCache != null && lookupKey != null) {
            synchronized (timedCache) {
              // Entries stored before this cutoff (now minus the cache's time to live) are too old.
              long timestamp = System.currentTimeMillis() - timedCache.maxAge;
              synchronized (timedCache) {
                // The cutoff is fixed when apply runs, but the deferred lookup reads the cache
                // only when the result is subscribed.
                CacheGetCallable cachedLookup = new CacheGetCallable(timedCache, lookupKey, timestamp);
                cached = Maybe.defer(cachedLookup);
              }
            }
          } else {
            cached = Maybe.empty();
          }
        } else {
          cached = Maybe.empty();
        }

        Single check;
        // Without a mediaSource handler the check is an error Single, which the final
        // onErrorResumeNext passes to ResultFallback.
        if (playbackInfoCache.mediaSource == null) {
          check = Single.error(new Exception("Unable to perform playbackCheck: mediaSource handler not available"));
        } else {
          MediaType checkMode = PlayerUtils.getContentType(playbackRequest);
          check = playbackInfoCache.mediaSource.playbackCheck(checkMode != null ? checkMode.toString() : "", contentId,
                  callSign, "SS", "Streaming", playbackRequest.primaryTag, playbackRequest.secondaryTag);
        }
        // The callback runs only after a network check succeeds, never on a cache hit.
        PlaybackCheckCallback callback = new PlaybackCheckCallback(0, playbackInfoCache, lookupKey);
        check.getClass();
        // A cache hit emits directly, and the network check is subscribed only when the cached
        // Maybe completes empty.
        Single fallbackToCheck = cached.switchIfEmpty(check.doAfterSuccess(callback));
        RequestResultMapper mapper = new RequestResultMapper(4, playbackRequest);
        Single mapped = fallbackToCheck.map(mapper);
        ResultFallback fallback = new ResultFallback(4);
        return mapped.onErrorResumeNext(fallback);
    }
  }
}
