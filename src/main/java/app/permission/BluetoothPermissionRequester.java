package app.permission;

import callbacks.AdCallback;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.analytics.kit.AnalyticsCallable;

import result.PermissionResult;

import rxhelpers.GrantedFilter;

public final class BluetoothPermissionRequester extends PermissionRequester {

    /**
     * Chosen on releases below API 31.
     */
    public static final String[] LEGACY_PERMISSIONS = {"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Chosen on API 31 and above.
     */
    public static final String[] SCAN_PERMISSIONS = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};

    @Override
    public Single<PermissionResult> requestPermissions() {
        // Deferred so the launcher starts only on subscription, once per subscriber.
        return Single.defer(new PermissionCheckCallable(this));
    }

    @Override
    public Single<Boolean> checkGranted() {
        return Single.fromCallable(new AdCallback(3, this));
    }

    @Override
    public Completable ensurePermissions() {
        // Completes empty when the filter drops the checked value, so no element is emitted either
        // way.
        return Single.fromCallable(new AnalyticsCallable(1, this)).filter(new GrantedFilter(8)).ignoreElement();
    }

    /**
     * Passes null activity, tag and host, so isPermissionResolved sees a null activity.
     */
    protected BluetoothPermissionRequester() {
        super(null, null, null);
    }
}
