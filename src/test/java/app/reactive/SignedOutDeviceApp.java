package app.reactive;

import android.content.Context;
import android.provider.Settings;

import it.obvara.tg5.application.StartApp;

/** The started app on a device that has its ANDROID_ID (Robolectric gives none), which the SDK sends as client id. */
public class SignedOutDeviceApp extends StartApp {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }
}
