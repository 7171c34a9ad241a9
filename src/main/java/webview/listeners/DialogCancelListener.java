/*
 * Clears the RTIWebView's dialog field when the share dialog is cancelled, so the null check in
 * ShareDialogClickListener lets the next click build a new dialog.
 */
package webview.listeners;

import android.content.DialogInterface;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final RTIWebView webView;

    public DialogCancelListener(RTIWebView view) {
        webView = view;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        webView.dialog = null;
    }
}
