/*
 * Dialog button handler that saves the "don't show again" flag as true and then closes the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class DontShowDialogListener implements DialogInterface.OnClickListener {
  /**
   * MarketDialogListener writes the same key, so either button suppresses the prompt.
   */
  static final String SHOW_PARAM = "dontshowagain";

  public final SharedPreferences.Editor editor;

  public DontShowDialogListener(final SharedPreferences.Editor editor) {
    this.editor = editor;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A null editor skips saving, but the dialog is still dismissed; commit writes synchronously.
    if (editor != null) {
      editor.putBoolean(SHOW_PARAM, true);
      editor.commit();
    }
    dialog.dismiss();
  }
}
