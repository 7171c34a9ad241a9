/*
 * Requests Bluetooth permissions, choosing the set by platform level: the scan and connect
 * permissions on API 31 and above, and the older Bluetooth and location permissions below that. A
 * request goes through PermissionCheckCallable and the host's launcher. The granted check reuses
 * the shared resolution logic with request code 111, the same code the request uses.
 */
package app.permission;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.preflight.PermissionHost;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.analytics.kit.TaggedCallable;

import result.PermissionResult;

public final class BluetoothPermissionRequester extends PermissionRequester {

    public static final String[] LEGACY_PERMISSIONS = {"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    public static final String[] SCAN_PERMISSIONS = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};

    @Override
    public Single<PermissionResult> requestPermissions() {
        // Deferred so the system request is launched only when the Single is subscribed, once for
        // each subscription.
        return Single.defer(new PermissionCheckCallable(this));
    }

    @Override
    public Single<Boolean> checkGranted() {
        // The code must match the one set on the host in PermissionCheckCallable, because the
        // stored flag is read under this code.
        return Single.fromCallable(() -> isPermissionResolved(Build.VERSION.SDK_INT >= 31 ? SCAN_PERMISSIONS : LEGACY_PERMISSIONS, 111));
    }

    @Override
    public Completable ensurePermissions() {
        // The filter drops a false result, and the empty Maybe still completes, so either Boolean
        // completes the Completable and only an error from the callable fails it.
        return Single.fromCallable(new TaggedCallable(1, this)).filter(committed -> (Boolean) committed).ignoreElement();
    }

    protected BluetoothPermissionRequester() {
        super(null, null, null);
    }

    public BluetoothPermissionRequester(FragmentActivity fragment, String tag, PermissionHost host) {
        super(fragment, tag, host);
    }
}
