package it.mediaset.lab.sdk.internal;

import android.content.Context;

import java.io.IOException;

/**
 * Advertising id source backed by the Play Services client; returns null when limited or on
 * failure.
 */
public final class PlayServicesAdvertisingIdProvider implements AdvertisingIdSource {

    public final Context context;

    public PlayServicesAdvertisingIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getId() {
        gb.a_2.a_3 info;
        try {
            info = gb.a_2.a(context);
            // When the flag b is set the id is withheld and null returned.
            return info.b ? null : info.a;
        } catch (final IOException | fc.h_2 e) {
            e.printStackTrace();
            return null;
        }
    }
}
