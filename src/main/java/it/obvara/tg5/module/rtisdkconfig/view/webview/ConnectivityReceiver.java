/*
 * Broadcast receiver that checks the active network on each connectivity broadcast and passes the
 * result to every listener in its receivers list. An active network that is both available and
 * connected triggers onConnectivityRestored. No active network, or one that is unavailable or not
 * connected, triggers onConnectivityLost. RTIWebView.setUrl creates it, adds the view and
 * registers it, and release removes the view and unregisters it.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Raw list; each entry is cast to ConnectivityListener when notified, so an entry of another
     * type throws ClassCastException.
     */
    public ArrayList receivers = new ArrayList();

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            if (this.receivers != null) {
                Iterator iterator = this.receivers.iterator();
                while (iterator.hasNext()) {
                    ConnectivityListener listener = (ConnectivityListener) iterator.next();
                    listener.onConnectivityRestored();
                }
            }
        } else if (this.receivers != null) {
            Iterator iterator = this.receivers.iterator();
            while (iterator.hasNext()) {
                ConnectivityListener listener = (ConnectivityListener) iterator.next();
                listener.onConnectivityLost();
            }
        }

    }

    public interface ConnectivityListener {
        void onConnectivityRestored();

        void onConnectivityLost();
    }
}
