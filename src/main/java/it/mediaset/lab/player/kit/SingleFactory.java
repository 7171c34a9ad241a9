/*
 * Holds one playback info cache under two field names, plus a cached flag, and builds the single
 * used for a playback check.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.model.SdkResult;

import java.util.concurrent.Callable;

public final class SingleFactory {
   public final PlaybackInfoCache source;
   /** The same cache, under the name the OVP kit's playback-check step (KitActionFunction) reads. */
   public final PlaybackInfoCache playbackInfoCache;
   public final boolean cached;

   public SingleFactory(PlaybackInfoCache source, boolean cached) {
      this.playbackInfoCache = source;
      this.source = source;
      this.cached = cached;
   }

   public final io.reactivex.Single fetchSingle(PlaybackRequest streamInfo, SdkResult sessionState) {
      // fromCallable defers the traffic-light lookup until subscription and turns a thrown
      // exception into an error, which skips BirthDateCheckFunction.
      Callable callable = () -> PlayerUtils.getTrafficLightState(streamInfo);
      io.reactivex.Single source1 = io.reactivex.Single.fromCallable(callable);
      BirthDateCheckFunction adapter = new BirthDateCheckFunction(this, streamInfo, sessionState);
      return source1.flatMap(adapter);
   }
}
