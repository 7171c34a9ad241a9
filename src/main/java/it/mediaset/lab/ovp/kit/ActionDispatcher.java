package it.mediaset.lab.ovp.kit;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.mediaset.lab.login.kit.TaskDispatcher;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.SingleFactory;
import it.mediaset.lab.sdk.RtiLabSdk;

import java.util.List;

import androidx.media3.common.util.ListenerSet;

import it.obvara.tg5.application.PlayerEventListener;

/**
 * Shared callback whose behaviour is selected by {@code type}.
 */
public final class ActionDispatcher implements Function, ListenerSet.Event {

  public final int type;
  public final Object target;

  public ActionDispatcher(int type, Object target) {

    this.type = type;
    this.target = target;
  }

  @Override
  public final Object apply(Object obj) {

    int i = this.type;
    Object obj2 = this.target;
    switch (i) {
      case 0:
        // Type 0 maps a flag result, type 1 loads the alias, and any other type returns the view's
        // first requested value.
        return RTILabOVPKit.onFlagResult((List) obj2, (Boolean) obj);

      case 1: {
        SingleFactory singleFactory = (SingleFactory) obj2;
        PlaybackRequest request = (PlaybackRequest) obj;
        singleFactory.getClass();
        RtiLabSdk.getInstance().getClass();
        Single alias = RtiLabSdk.getRTILabContext().tokenState(null);
        TaskDispatcher dispatcher = new TaskDispatcher(2, request);
        return alias.map(dispatcher);
      }

      default: {
        PlayerView playerView = (PlayerView) obj2;
        Integer value = (Integer) obj;
        return playerView.requestSubject.firstElement();
      }
    }
  }

  /**
   * Only a type check: a non-PlayerEventListener throws ClassCastException. Nothing else is done.
   */
  @Override
  public final void invoke(Object obj) {

    ((PlayerEventListener) obj).getClass();
  }

  public final void handle(Object item, Object sink) {

    // Here type serves as the event kind passed to the engine, not as a behaviour switch.
    // The player library's own message lambda over its player's private message factory; its item and sink types are not public.
    // Nothing here builds this dispatcher as that handler (its callers use types 1 and 2 as an Rx function).
    throw new UnsupportedOperationException("PlaybackEngine.ItemHandler");
  }
}
