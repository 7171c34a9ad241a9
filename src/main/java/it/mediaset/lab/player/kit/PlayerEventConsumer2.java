package it.mediaset.lab.player.kit;

import app.player.controls.BingeState;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.player.kit.internal.BannerEvent;
import it.mediaset.lab.player.kit.internal.BannerModel;

/**
 * kind 0 closes the binge view as closed by the user. Any other kind marks a banner event as
 * consumed and publishes it again.
 */
public final class PlayerEventConsumer2 implements Consumer<Object> {

  public final int kind;
  public final PlayerView player;

  public PlayerEventConsumer2(PlayerView player, int kind) {
    this.kind = kind;
    this.player = player;
  }

  @Override
  public void accept(Object o) {
    switch (kind) {
      case 0: {
        player.controlsBundle.bingeView.close(BingeState.CLOSED_BY_USER);
        break;
      }
      default: {
        BannerEvent smartBanner = (BannerEvent) o;
        BannerModel.Builder builder = smartBanner.toBuilder();
        // The event is emitted again with consumed set, so subscribers can tell that it has
        // already been handled.
        builder.consumed = Boolean.TRUE;
        player.bannerSubject.onNext(builder.build());
      }
    }
  }
}
