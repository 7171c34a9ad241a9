/*
 * Receives a broadcast whose "referrer" string extra is parsed as a URI and saved through
 * ApplinksReferrerStore.saveReferrer, along with an expiry read from the URI's
 * rtiapplinks_expire_at query parameter.
 */
package it.mediaset.archetype.rtiapplinks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import applinks.ApplinksReferrerStore;

public class RTIApplinksReferrerReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // A null or empty referrer extra is ignored, so nothing at all is saved.
        if (referrer != null && !referrer.isEmpty()) {
            Uri referrerUri = Uri.parse(referrer);
            String expireAt = referrerUri.getQueryParameter("rtiapplinks_expire_at");
            // A missing or empty rtiapplinks_expire_at is saved as -1. A non-numeric value saves
            // nothing.
            if (expireAt != null && !expireAt.isEmpty()) {
                long expiry;
                try {
                    // For example, rtiapplinks_expire_at=1700 saves an expiry of 1700; the parsed
                    // number is passed on unchanged.
                    expiry = Long.parseLong(expireAt);
                } catch (NumberFormatException e) {
                    return;
                }
                ApplinksReferrerStore.saveReferrer(context, referrerUri, expiry);
            } else {
                ApplinksReferrerStore.saveReferrer(context, referrerUri, -1L);
            }
        }
    }
}
