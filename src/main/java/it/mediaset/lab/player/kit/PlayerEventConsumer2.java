package it.mediaset.lab.player.kit;

import app.player.controls.BingeState;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import it.mediaset.lab.player.kit.internal.CtaInfo;
import it.mediaset.lab.player.kit.internal.CtaInfoImpl;

/**
 * kind 0 closes the binge view as closed by the user. Any other kind marks a banner event as
 * consumed and publishes it again.
 */
public final class PlayerEventConsumer2 implements Consumer<Object>, Function<Object, Object> {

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
        player.controlsBundle.vodControl.closeBinge(BingeState.CLOSED_BY_USER);
        break;
      }
      default: {
        CtaInfo smartBanner = (CtaInfo) o;
        CtaInfoImpl.Builder builder = smartBanner.toBuilder();
        // The event is emitted again with consumed set, so subscribers can tell that it has
        // already been handled.
        builder.needShow = Boolean.TRUE;
        player.bannerSubject.onNext(builder.build());
      }
    }
  }

  /** As a map step (the live seek that can't resume shows the banner): does the same and passes the value on. */
  @Override
  public Object apply(Object o) {
    accept(o);
    return o;
  }
}
