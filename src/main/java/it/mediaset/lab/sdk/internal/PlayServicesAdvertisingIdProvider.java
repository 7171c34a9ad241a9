/*
 * Gets the advertising id from Google Play Services' AdvertisingIdClient, returning null when
 * tracking is limited or the lookup fails.
 */
package it.mediaset.lab.sdk.internal;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class PlayServicesAdvertisingIdProvider implements AdvertisingIdSource {

    public final Context context;

    public PlayServicesAdvertisingIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getId() {
        AdvertisingIdClient.Info info;
        try {
            // getAdvertisingIdInfo blocks while it reaches Play Services and rejects calls on the
            // main thread, so getId must run off that thread.
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // When ad tracking is limited the id is withheld and null returned.
            return info.isLimitAdTrackingEnabled() ? null : info.getId();
        } catch (final IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // Missing or outdated Play Services and I/O errors are printed and mapped to null;
            // other exceptions still propagate.
            e.printStackTrace();
            return null;
        }
    }
}
