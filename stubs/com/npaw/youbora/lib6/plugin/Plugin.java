/* Stand-in for the Youbora (NPAW) analytics SDK (not served): it keeps the reported state and sends nothing. Written from the app's calls. */
package com.npaw.youbora.lib6.plugin;

import android.app.Activity;
import android.content.Context;

import com.npaw.youbora.lib6.adapter.PlayerAdapter;

/** Joins the options with the content and ads adapters of one player. */
public class Plugin {
    public final Options options;
    private PlayerAdapter<?> adapter;
    private PlayerAdapter<?> adsAdapter;
    private Activity activity;
    private Context applicationContext;
    private boolean initialized;

    public Plugin(Options options, PlayerAdapter<?> adapter) {
        this.options = options;
        this.adapter = adapter;
    }

    public void setAdsAdapter(PlayerAdapter<?> adsAdapter) { this.adsAdapter = adsAdapter; }
    public void setActivity(Activity activity) { this.activity = activity; }
    public void setApplicationContext(Context context) { this.applicationContext = context; }

    /** Opens a view before the content adapter has started. */
    public void fireInit() { initialized = true; }

    public void fireFatalError(String message, String code, String errorMetadata, Exception exception) {
        if (adapter != null) {
            adapter.fireFatalError(message, code, errorMetadata, exception);
        }
        initialized = false;
    }

    /** Ends the view of both adapters. */
    public void fireStop() {
        if (adapter != null) {
            adapter.fireStop();
        }
        if (adsAdapter != null) {
            adsAdapter.fireStop();
        }
        initialized = false;
    }

    public void removeAdapter(boolean stopPings) {
        if (stopPings && adapter != null) {
            adapter.fireStop();
        }
        adapter = null;
    }

    public void removeAdsAdapter(boolean stopPings) {
        if (stopPings && adsAdapter != null) {
            adsAdapter.fireStop();
        }
        adsAdapter = null;
    }
}
