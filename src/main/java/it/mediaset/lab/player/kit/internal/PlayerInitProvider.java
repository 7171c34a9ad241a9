/*
 * ContentProvider used for its startup hook rather than for data: its onCreate arranges a one-time
 * Google Cast setup. Android creates a content provider before the Application's onCreate, so the
 * callback registered there sees the first created activity. That callback sets up the shared
 * CastContext when Google Play services report success, then removes itself whether or not setup
 * worked.
 */
package it.mediaset.lab.player.kit.internal;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayerInitProvider extends ContentProvider {

    public final String tag = "PlayerInitProvider";

    /**
     * Every data operation returns null or 0, so queries, inserts, updates and deletes through
     * this provider have no effect.
     */
    @Override
    public final Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder
    ) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final int delete(
            Uri uri,
            String selection,
            String[] selectionArgs
    ) {
        return 0;
    }

    @Override
    public final int update(
            Uri uri,
            ContentValues values,
            String selection,
            String[] selectionArgs
    ) {
        return 0;
    }

    @Override
    public final boolean onCreate() {
        // getContext may return null; then nothing is registered, yet onCreate still returns true.
        Context context = getContext();
        if (context != null) {
            Application app = (Application) context.getApplicationContext();
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    try {
                        // 0 is ConnectionResult.SUCCESS; getSharedInstance creates the shared
                        // CastContext on first use, and any other availability result skips it.
                        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app) == 0) {
                            CastContext.getSharedInstance(activity);
                        } else {
                            // Service unavailable; initialization skipped.
                        }
                    } catch (Exception e) {
                        // Initialization failures are ignored.
                    }
                    // Unregistering after the try means only the first created activity triggers
                    // an attempt, even when setup was skipped or threw.
                    app.unregisterActivityLifecycleCallbacks(this);
                }

                @Override
                public final void onActivityStarted(Activity activity) {
                }

                @Override
                public final void onActivityResumed(Activity activity) {
                }

                @Override
                public final void onActivityPaused(Activity activity) {
                }

                @Override
                public final void onActivityStopped(Activity activity) {
                }

                @Override
                public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public final void onActivityDestroyed(Activity activity) {
                }
            });
        }
        // true tells Android the provider loaded; the Cast setup outcome does not affect it.
        return true;
    }
}
