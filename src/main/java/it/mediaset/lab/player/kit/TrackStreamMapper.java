/*
 * Function whose kind picks its mapping. Kind 0 turns a PlaybackError into a player error with the
 * current position. Any other kind maps a mode Integer to an Observable of track choices, local
 * when the mode is 0 and cast otherwise.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.Observable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.AuthResponse;
import rxutil.ValueComparer;
import rxutil.ValueMapper;

public final class TrackStreamMapper implements Function {
   public final int kind;
   public final PlayerView player;

   public TrackStreamMapper(PlayerView player, int kind) {
      this.kind = kind;
      this.player = player;
   }

   @Override
   public final Object apply(Object x) {
      int kind = this.kind;
      PlayerView player = this.player;
      switch (kind) {
         case 0: {
            PlaybackError error = (PlaybackError) x;
            return PlayerUtils.toPlaybackError(error.error(), player.playerHolder.getCurrentPosition());
         }
         default: {
            Integer mode = (Integer) x;
            Observable tracks;
            if (mode.intValue() == 0) {
               ValueMapper mapper = new ValueMapper(2);
               Observable textTracks = player.mediaInfoSubject.map(mapper)
                     .distinctUntilChanged((BiPredicate) new ValueComparer(5));
               // startWith seeds the preferred language, possibly empty through ofNullable, so
               // combineLatest can emit as soon as the first text track list arrives.
               tracks = Observable.combineLatest(player.preferredTextSubject.distinctUntilChanged()
                     .startWith(AuthResponse.ofNullable(player.getPreferredTextLanguage())), textTracks, new SubtitleMenuFunction(player));
            } else {
               // Any non-zero mode reads tracks from the cast session, skipping repeated values.
               tracks = player.castSession.tracksSubject.distinctUntilChanged().map(new CastTrackMapper(player, 2));
            }
            return tracks;
         }
      }
   }
}
