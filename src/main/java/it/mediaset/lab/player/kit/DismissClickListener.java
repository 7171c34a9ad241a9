/*
 * Click handler that only dismisses the bottom sheet it was built with, whatever view was clicked.
 */
package it.mediaset.lab.player.kit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissClickListener implements View.OnClickListener {
   public final BottomSheetDialog dialog;

   public DismissClickListener(BottomSheetDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      this.dialog.dismiss();
   }
}
