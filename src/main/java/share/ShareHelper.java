/*
 * Sends an ACTION_SEND intent with the url as EXTRA_TEXT through a chooser with no title, so the
 * system's default title is shown.
 */
package share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a link as plain text through the system chooser.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(Activity activity, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, url);
        send.setType("text/plain");
        activity.startActivity(Intent.createChooser(send, null));
    }
}
