/*
 * Builds and shows a share chooser dialog for the RTIWebView. It queries every activity that
 * handles a plain-text SEND intent, turns each into a SocialItem with icon, label and package
 * name, and lists these in a ListView. The dialog is stored in the web view's dialog field, which
 * guards against opening a second one; DialogCancelListener and SocialShareItemListener clear that
 * field again. A tapped row is handled by SocialShareItemListener, which gets the same items list
 * that the adapter shows.
 */
package webview.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.social.SocialAdapter;
import app.social.SocialItem;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;
import it.mediaset.tg5.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ShareDialogClickListener implements View.OnClickListener {
    public final RTIWebView webView;

    public ShareDialogClickListener(RTIWebView view) {
        webView = view;
    }

    @Override
    public final void onClick(View view) {
        RTIWebView view2 = this.webView;
        view2.webView.getTitle();
        // A dialog that is open, or not yet cleared, blocks a new one, so repeated taps do
        // nothing.
        if (view2.dialog != null)
            return;
        Dialog dialog = (view2.dialog = new Dialog(view2.context, R.style.cust_dialog));
        dialog.setTitle(R.string.share_title);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setTop(100);
        dialogWindow.getDecorView().setLeft(50);
        dialogWindow.getDecorView().setRight(50);
        dialogWindow.getDecorView().setBottom(100);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) view2.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Looks up the platform title divider by its resource name; if no view is found nothing is
        // recolored, and if one is found it is made transparent (color 0).
        int dividerId = view2.dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = view2.dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(0);
        }
        WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
        // Sizes the dialog to 85% of the screen in each direction, truncated to int: a 1080 x 1920
        // display gives 918 x 1632.
        windowParams.width = (int) (width * 0.85);
        windowParams.height = (int) (height * 0.85);
        dialogWindow.setAttributes(windowParams);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F0FFFFFF")));
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        PackageManager pm = view2.context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(shareIntent, 0);
        HashMap<String, String> appLabels = new HashMap<>();
        ArrayList<SocialItem> items = new ArrayList<>();
        if (!apps.isEmpty()) {
            for (ResolveInfo ri : apps) {
                if (ri != null) {
                    ActivityInfo ai = ri.activityInfo;
                    if (ai != null) {
                        // The application label is the fallback; a non-zero labelRes for the
                        // activity replaces it when it resolves to a string.
                        String label = ai.applicationInfo.loadLabel(pm).toString();
                        Resources res = null;
                        try {
                            res = pm.getResourcesForApplication(ri.activityInfo.applicationInfo);
                        } catch (PackageManager.NameNotFoundException e) {
                            // fall back to the application label
                        }
                        if (res != null) {
                            int labelRes = ri.activityInfo.labelRes;
                            if (labelRes != 0) {
                                try {
                                    label = res.getString(labelRes);
                                } catch (Exception e) {
                                    // keep the application label
                                }
                            }
                        }
                        // Entries are deduplicated by label, so the first activity with a given
                        // label wins and later ones with the same label are dropped; null or empty
                        // labels are skipped.
                        if (label != null && !label.isEmpty() && !appLabels.containsKey(label)) {
                            Drawable icon = ri.loadIcon(pm);
                            items.add(new SocialItem(icon, label, ri.activityInfo.packageName));
                            appLabels.put(label, label);
                        }
                    }
                }
            }
            SocialAdapter adapter = new SocialAdapter(view2.context, items);
            ListView listView = new ListView(view2.context);
            listView.setDivider(null);
            view2.dialog.setContentView(listView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new SocialShareItemListener(view2, items));
        } else {
            TextView noInstalled;
            noInstalled = new TextView(view2.context);
            noInstalled.setText("No social installed!");
            view2.dialog.setContentView(noInstalled);
        }
        view2.dialog.setCancelable(true);
        // Cancelling clears the dialog field through DialogCancelListener, so the next click can
        // build a fresh dialog.
        view2.dialog.setOnCancelListener(new DialogCancelListener(view2));
        view2.dialog.create();
        view2.dialog.show();
    }
}
