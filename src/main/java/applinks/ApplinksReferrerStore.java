/*
 * One static write in private preferences: the referrer as a string under "url" and its expiry
 * under "expireAt". apply saves in the background and reports no failure, so the caller never
 * learns whether the write reached disk.
 */
package applinks;

import android.content.Context;
import android.net.Uri;

/**
 * Keeps the install referrer that the store handed to the app, with the time it expires at, where
 * DeepLinkActivity reads it on the next start.
 */
public final class ApplinksReferrerStore {

    private static final String PREFS_NAME = "RTIApplinks";

    private ApplinksReferrerStore() {
    }

    /**
     * @param expireAt when the referrer stops counting, in epoch milliseconds; -1 when it never does
     */
    public static void saveReferrer(Context context, Uri referrer, long expireAt) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("url", referrer.toString())
                .putLong("expireAt", expireAt)
                .apply();
    }
}
