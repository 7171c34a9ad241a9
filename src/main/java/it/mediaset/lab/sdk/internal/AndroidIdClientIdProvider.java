/*
 * Client id source that reads the device's ANDROID_ID setting through the held context's content
 * resolver, afresh on every get call.
 */
package it.mediaset.lab.sdk.internal;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdClientIdProvider implements ClientIdProvider {
    final Context context;

    public AndroidIdClientIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String get() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
