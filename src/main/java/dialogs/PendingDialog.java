/*
 * Holds one Dialog. show calls Dialog.show directly, so it belongs on the thread that created the
 * dialog, normally the main one.
 */
package dialogs;

import android.app.Dialog;

/**
 * A dialog held back until the app is in the foreground; {@code foreground.ForegroundSubscription}
 * queues it and shows it once the first foreground change arrives.
 */
public final class PendingDialog {
    public final Dialog dialog;

    public PendingDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }
}
