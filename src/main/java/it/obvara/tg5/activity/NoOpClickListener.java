/*
 * Dialog click listener that ignores both the click and the button pressed.
 */
package it.obvara.tg5.activity;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
