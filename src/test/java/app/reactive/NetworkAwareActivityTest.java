/*
 * Checks that MainActivity follows connectivity broadcasts: losing the active network shows its
 * offline snackbar, and a connected Wi-Fi network hides it again.
 */
package app.reactive;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.application.StartApp;

/** A network-aware screen shows the offline snackbar while the network is lost. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class NetworkAwareActivityTest {

    @Test
    public void offlineSnackbarShowsWhileOfflineAndGoesOnReconnect() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network is how the screen sees that it is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The screen only rechecks the network when this broadcast arrives, so each change of
        // state is followed by one.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartApp.waitFor(() -> activity.offlineSnackbar.isShown());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits until the snackbar is neither shown nor queued, since hiding it is not immediate.
        StartApp.waitFor(() -> !activity.offlineSnackbar.isShownOrQueued());
        assertFalse(activity.offlineSnackbar.isShown());
    }
}
