/*
 * Consumer for player control events, chosen by kind. Kind 0 turns a control request into a
 * replay, a restart flow or a seek. Any other kind reports the received throwable as a type 6
 * PlayerException with the current position.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.RxErrorHandler;
import app.ui.ActionFunction;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.SdkStateHolder;
import transforms.BooleanMapper;

public final class PlaybackEventConsumer implements Consumer {
   public final int kind;
   public final PlayerView player;

   public PlaybackEventConsumer(PlayerView player, int kind) {
      this.kind = kind;
      this.player = player;
   }

   @Override
   public final void accept(Object x) {
      int kind = this.kind;
      PlayerView player = this.player;
      switch (kind) {
         case 0: {
            app.player.controls.BaseEvent request = (app.player.controls.BaseEvent) x;
            // This branch is taken only when the request has a position, playback is active and
            // the current state is 8. It replays only for request kind 1 from source 2, and drops
            // any other request in that state without seeking.
            if (request.getPosition() != null && player.isPlaybackActive() && player.playbackStateSubject.getValue().state() == 8) {
               if (request.getKind() == 1 && request.getSource() == 2) {
                  player.replay(request.getPosition().intValue());
               }
            } else if (player.currentItem.getStartMode() == MediaType.RESTART && player.playerConfig.isRestartEnabled()) {
               RtiLabSdk.getInstance();
               Single loginState = SdkStateHolder.observeUserEvents().firstOrError();
               BooleanMapper mapper = new BooleanMapper(3);
               // If reading the first user event fails, the value becomes false, so ActionFunction
               // still runs.
               io.reactivex.Single mapped = loginState.map(mapper).onErrorReturnItem(Boolean.FALSE);
               ActionFunction handler = new ActionFunction(1, player, request);
               Completable completable = mapped.flatMapCompletable(handler)
                     .doOnSubscribe(new RestartCompletionHandler(0, player, request));
               NoOpAction onComplete = new NoOpAction();
               completable.subscribe(onComplete, RxErrorHandler.INSTANCE);
            } else {
               Integer position = player.computeSeekTarget(request);
               player.seekFromControl(request.getKind(), position);
            }
            return;
         }
         default: {
            Throwable error = (Throwable) x;
            // This passes the throwable itself, with no category and false as the flag.
            player.emitError(new PlayerException(6, error, false, Long.valueOf(player.playerHolder.getCurrentPosition())));
            return;
         }
      }
   }
}
