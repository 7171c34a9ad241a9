/*
 * Click handler for the last row. It reads the current camera from the dialog at click time, not
 * at construction, so a camera set later is still the one passed.
 */
package it.mediaset.lab.player.kit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Kind 0: a tap on the current camera's row of the change-cam sheet (the last row): the sheet
 * closes and the current camera is handed to the sheet's callback, as for any other row.
 */
public final class CurrentCamClickListener implements View.OnClickListener {
    public final int kind;
    public final ChangeCamDialog dialog;
    public final BottomSheetDialog sheet;

    public CurrentCamClickListener(int kind, ChangeCamDialog dialog, BottomSheetDialog sheet) {
        this.kind = kind;
        this.dialog = dialog;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.dismiss();
        // With no current camera, the tap only closes the sheet and the callback is not called.
        if (dialog.currentCam != null) {
            dialog.callback.onCamSelected(dialog.currentCam);
        }
    }
}
