/*
 * Click handler for one camera row in a bottom sheet: it closes the sheet, records the chosen
 * option's id on the selector view, then passes the option to the view's selection listener.
 */
package it.mediaset.lab.player.kit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import it.mediaset.lab.player.kit.internal.CamFeed;
import it.mediaset.lab.player.kit.internal.CamOption;

import playback.CamSelectionListener;

public final class BottomSheetItemClickListener implements View.OnClickListener {
   public final CamSelectorView owner;
   public final BottomSheetDialog dialog;
   public final CamOption option;

   public BottomSheetItemClickListener(CamSelectorView owner, CamSelectorDialog dialog, CamFeed option) {
      this.owner = owner;
      this.dialog = dialog;
      this.option = option;
   }

   @Override
   public final void onClick(View v) {
      CamSelectorView owner = this.owner;
      this.dialog.dismiss();
      CamOption option = this.option;
      // selectedId is set before the listener runs, so the listener already sees the new
      // selection.
      owner.selectedId = option.getId();
      ((CamSelectionListener) owner.selectionListener).onCamSelected(option);
   }
}
