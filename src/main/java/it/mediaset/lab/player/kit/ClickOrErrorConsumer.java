/*
 * Consumer bound to a PlayerView whose kind picks the job. Kind 0 wraps a stream error in a
 * PlayerException and emits it on the player. Any other kind handles an ad click: it tracks the
 * click, emits "onAdvertClicked" and opens the click URL with a VIEW intent.
 */
package it.mediaset.lab.player.kit;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import ads.AdListener;
import util.EventPair;

public final class ClickOrErrorConsumer implements Consumer<Object> {

  public final int kind;

  public final PlayerView player;

  public ClickOrErrorConsumer(PlayerView player, int kind) {
    this.kind = kind;
    this.player = player;
  }

  @Override
  public void accept(Object payload) {
    switch (kind) {
      case 0: {
        Throwable e = (Throwable) payload;

        // A PlayerException with a non-zero category keeps that category, so category 4 gives
        // cause 4. Any other throwable, or category 0, falls back to 0x9.
        int cause =
            ((e instanceof PlayerException) && ((PlayerException) e).category != 0)
                ? ((PlayerException) e).category
                : 0x9;

        // The wrapper takes the original's own cause when it has one, so one layer of wrapping is
        // dropped.
        player.emitError(
            new PlayerException(0x9, cause, e.getCause() != null ? e.getCause() : e, true, player.playerHolder.getPosition()));

        break;
      }
      default: {
        EventPair c = ((PlayerStatus) payload).getClickInfo();

        if (c != null) {
          String url = (String) c.second;
          if (!TextUtils.isEmpty(url)) {
            ProxyConfig controller = player.playbackController;

            AdListener session = controller.adSession;
            if (session != null) {
              session.track("ClickTracking");
            }
            controller.emitEvent("onAdvertClicked");

            Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            webIntent.addFlags(0x10000000);
            player.activity.startActivity(webIntent);
          }
        }
      }
    }
  }
}
