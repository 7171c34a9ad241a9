/*
 * Maps an optional binge state to a pair of booleans. CLOSED_BY_USER yields (true, false),
 * possibly after opening the end-with-next overlay, and REMOVED_BY_TOUCH yields (false, true). An
 * empty response or any other state refreshes overlay 3 and yields (false, false). The overlay is
 * built only when binge info exists, resume is false and "ewn" is not among the skin's disabled
 * features.
 */
package it.mediaset.lab.player.kit;

import android.util.Pair;

import conditions.EventFilter;
import handlers.SkinEventConsumer;
import io.reactivex.functions.Function;
import it.mediaset.lab.player.kit.internal.skin.VodSkinView;
import it.mediaset.lab.player.kit.internal.skin.model.BingeInfo;
import it.mediaset.lab.sdk.AuthResponse;
import app.player.controls.BingeController;
import app.player.controls.EndWithNextSkin;
import app.player.controls.BingeState;
import app.player.controls.ProgressCountDownTimer;

public final class BingeStateMapper implements Function {
   public final PlayerController state;
   public final boolean resume;

   public BingeStateMapper(PlayerController state, boolean resume) {
      this.state = state;
      this.resume = resume;
   }

   @Override
   public final Object apply(Object x) {
      AuthResponse response = (AuthResponse) x;
      PlayerController state = this.state;
      boolean present = response.isPresent();
      VodSkinView skinView = state.skinView;
      if (present) {
         if (response.get() == BingeState.CLOSED_BY_USER) {
            BingeInfo info = state.bingeInfo;
            if (info != null) {
               // The duration is reset from nextTimeoutMillis before the overlay is built, because
               // the countdown timer below reads it from this same info object.
               info.setBingeDuration(state.nextTimeoutMillis);
               if (!this.resume) {
                  BingeInfo bingeInfo = state.bingeInfo;
                  if (!skinView.disabledFeatures.contains("ewn")) {
                     skinView.hideOverlays();
                     BingeController controller = skinView.bingeController;
                     controller.container = skinView;
                     controller.bingeInfo = bingeInfo;
                     (controller.bingeView = new EndWithNextSkin(controller.context)).bind(controller.bingeInfo, controller.actionListener);
                     EndWithNextSkin countdownView = controller.bingeView;
                     long bingeDuration = controller.bingeInfo.getBingeDuration();
                     controller.bingeTimer = new ProgressCountDownTimer(controller, bingeDuration, bingeDuration, countdownView);
                     EventFilter filter = new EventFilter(6);
                     // The skin view listens to the controller's actions that pass EventFilter(6),
                     // replacing whatever bingeSubscription it held.
                     skinView.bingeSubscription = controller.actionSubject.filter(filter).subscribe(new SkinEventConsumer(4, skinView), new SkinErrorConsumer(3));
                     // While the skin is suspended the binge is prepared but not shown.
                     if (!skinView.isSuspended()) {
                        controller.showBinge();
                     }
                  }
               }
            }
            // This pair is returned whether or not the overlay was built.
            return Pair.create(Boolean.TRUE, Boolean.FALSE);
         }
         if (response.get() == BingeState.REMOVED_BY_TOUCH) {
            return Pair.create(Boolean.FALSE, Boolean.TRUE);
         }
      }
      skinView.updateOverlay(3, false, true);
      Boolean no = Boolean.FALSE;
      return Pair.create(no, no);
   }
}
