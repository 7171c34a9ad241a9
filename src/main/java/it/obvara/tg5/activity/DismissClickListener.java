package it.obvara.tg5.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button was pressed.
 * Dismisses the dialog and nothing else.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
