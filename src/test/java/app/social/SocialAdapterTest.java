/*
 * Builds the main activity under Robolectric and registers three fake apps for a text/plain
 * ACTION_SEND intent with the shadow package manager. It then clicks the share button of a web
 * view built on that activity. After the main looper runs, the test walks the latest dialog's
 * views to find its list. The adapter is expected to hold two rows, "Chat" then "Mail", because
 * two of the packages share the "Chat" label.
 */
package app.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import it.mediaset.tg5.android.R;
import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.application.StartApp;
import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;

/**
 * The web page's share: the footer's share button lists, through SocialAdapter, each app
 * that takes shared text, once by its label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class SocialAdapterTest {
    @Test
    public void shareButtonListsTheAppsThatShareText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fake apps are registered only for an intent equal to this action and type.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, shareApp("com.share.chat", "Chat"));
        // A second package with the same label, so the expected count of 2 means rows are unique
        // by label, not by package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, shareApp("com.share.chat2", "Chat"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, shareApp("com.share.mail", "Mail"));
        RTIWebView page = new RTIWebView(activity, null);
        page.setUrl("https://page.test/articolo");

        page.shareButton.performClick();
        // Runs pending main-looper tasks so the dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The test searches for the list rather than relying on the dialog's layout.
        ListView list = findList(dialog.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Chat", ((TextView) first.findViewById(R.id.textViewSocialName)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Mail", ((TextView) second.findViewById(R.id.textViewSocialName)).getText().toString());
    }

    /**
     * Depth-first search that checks the view itself first and returns the first ListView found,
     * or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The label is set on both the ResolveInfo and its application info, so it reads the same
     * whichever object it is loaded from.
     */
    private static ResolveInfo shareApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.applicationInfo.nonLocalizedLabel = label;
        info.nonLocalizedLabel = label;
        return info;
    }
}
