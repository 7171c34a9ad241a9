package applink;

import android.net.Uri;

/**
 * Handles the app's own links (the app scheme) before they are opened with a view intent.
 */
public interface AppLinkListener {

    /**
     * @return true when the link was handled here
     */
    boolean handleDeepLink(boolean isPendingIntent, Uri urlData);
}
