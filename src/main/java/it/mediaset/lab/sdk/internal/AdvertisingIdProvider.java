/*
 * Reads the advertising id directly from the device's secure settings rather than through Play
 * Services, returning it only when the limit_ad_tracking setting reads zero.
 */
package it.mediaset.lab.sdk.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public final class AdvertisingIdProvider implements AdvertisingIdSource {

    public final Context context;

    public AdvertisingIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getId() {
        try {
            final ContentResolver contentResolver = context.getContentResolver();
            final boolean limited = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") != 0;
            if (!limited) {
                return Settings.Secure.getString(contentResolver, "advertising_id");
            }
        } catch (final Settings.SettingNotFoundException ignored) {
        }
        // Reached when tracking is limited, or when the limit setting does not exist, which getInt
        // signals with SettingNotFoundException.
        return null;
    }
}
