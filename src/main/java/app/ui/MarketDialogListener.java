/*
 * Dialog button handler that opens the app's store page, records the "don't show again" flag, and
 * closes the dialog, in that order.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class MarketDialogListener implements DialogInterface.OnClickListener {
  public final Context context;
  public final SharedPreferences.Editor editor;

  public MarketDialogListener(final Context context, final SharedPreferences.Editor editor) {
    this.context = context;
    this.editor = editor;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity.
    context.startActivity(
      new Intent(
        Intent.ACTION_VIEW,
        Uri.parse("market://details?id=" + Constants.packageName))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    // Uses the key from DontShowDialogListener, so rating the app also stops the prompt.
    if (editor != null) {
      editor.putBoolean(DontShowDialogListener.SHOW_PARAM, true);
      editor.commit();
    }

    dialog.dismiss();
  }
}
