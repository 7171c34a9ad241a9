/*
 * Consumer bound to a PlayerView. Kind 0 calls updatePlayPause(false, true). Any other kind wraps
 * an error in a PlayerException with first argument 0x8, using the same category and cause rules
 * as ClickOrErrorConsumer kind 0, and emits it.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

public final class StopOrErrorConsumer implements Consumer<Object> {

  public final int kind;
  public final PlayerView player;

  public StopOrErrorConsumer(PlayerView player, int kind) {
    this.kind = kind;
    this.player = player;
  }

  @Override
  public void accept(Object o) {

    switch (kind) {
      case 0: {
        player.updatePlayPause(false, true);
        break;
      }
      default: {
        Throwable e = (Throwable) o;

        int cause =
            ((e instanceof PlayerException) && ((PlayerException) e).category != 0)
                ? ((PlayerException) e).category
                : 0x9;

        player.emitError(
            new PlayerException(0x8, cause, e.getCause() != null ? e.getCause() : e, true, player.playerHolder.getPosition()));
      }
    }
  }
}
