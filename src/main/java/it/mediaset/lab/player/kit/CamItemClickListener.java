/*
 * Binds one camera to its row's click. The listener holds the dialog, the sheet and the camera, so
 * each row gets its own instance.
 */
package it.mediaset.lab.player.kit;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import it.mediaset.lab.player.kit.internal.ChannelCamera;

/**
 * A tap on a camera row of the change-cam sheet: the sheet closes, then the camera is handed to
 * the sheet's callback.
 */
public final class CamItemClickListener implements View.OnClickListener {
    public final ChangeCamDialog dialog;
    public final BottomSheetDialog sheet;
    public final ChannelCamera camera;

    public CamItemClickListener(ChangeCamDialog dialog, BottomSheetDialog sheet, ChannelCamera camera) {
        this.dialog = dialog;
        this.sheet = sheet;
        this.camera = camera;
    }

    @Override
    public final void onClick(View view) {
        // The sheet is closed before the callback runs. dialog.callback must be set, or the call
        // throws after the sheet has closed.
        sheet.dismiss();
        dialog.callback.onCamSelected(camera);
    }
}
