/*
 * Click handler whose kind picks between two actions on two untyped targets. Kind 0 closes a
 * camera bottom sheet and selects the owner's current camera, and any other kind reports a label's
 * key to a binge callback.
 */
package it.mediaset.lab.player.kit;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import it.mediaset.lab.player.kit.internal.ChannelCameraImpl;
import it.mediaset.lab.player.kit.internal.skin.view.RTILabTextView;

import app.player.controls.BingeCallback;
import it.mediaset.lab.player.kit.internal.CameraInfo;

public final class ClickActionListener implements View.OnClickListener {
   public final int kind;
   public final Object first;
   public final Object second;

   public ClickActionListener(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(View v) {
      int kind = this.kind;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         case 0: {
            CamSelectorView owner = (CamSelectorView) first;
            AppCompatDialog dialog = (BottomSheetDialog) second;
            dialog.dismiss();
            // The camera used is owner.selectedCam at click time, not one captured when the
            // listener was built, so it must be set before a click.
            ChannelCameraImpl feed = owner.selectedCam;
            owner.selectedUrl = feed.callSign;
            // CameraInfo gets the camera's title and 0; its callSign goes only to selectedUrl.
            owner.callback.selectCamera(new CameraInfo(feed.title, 0));
            return;
         }
         default: {
            RTILabTextView label = (RTILabTextView) first;
            ((BingeCallback) second).onLabelClicked(label.labelKey);
            return;
         }
      }
   }
}
