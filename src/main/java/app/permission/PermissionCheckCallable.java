/*
 * Runs the Bluetooth permission request when the deferred Single is subscribed. It picks the
 * permission set by API level, tags the host with request code 111, launches the system dialog and
 * returns the first host result that passes the filter.
 */
package app.permission;

import android.os.Build;

import io.reactivex.Single;

import java.util.concurrent.Callable;

import analytics.MultiplexedHandler;

import app.preflight.PermissionHost;

import result.PermissionResult;

public final class PermissionCheckCallable implements Callable {

    public final BluetoothPermissionRequester requester;

    public PermissionCheckCallable(BluetoothPermissionRequester bluetoothPermissionRequester) {
        this.requester = bluetoothPermissionRequester;
    }

    @Override
    public final Object call() {
        PermissionRequester thisRequester = this.requester;
        String[] permissions = Build.VERSION.SDK_INT >= 31 ? BluetoothPermissionRequester.SCAN_PERMISSIONS : BluetoothPermissionRequester.LEGACY_PERMISSIONS;
        PermissionHost host = thisRequester.host;
        // The code is set before the launch, so the host already holds it when the answer arrives.
        host.requestCode = 111;
        host.permissionLauncher.launch(permissions);
        // If the results stream ends before any answer passes the filter, firstOrError fails the
        // Single with an error.
        Single single = host.results.filter(new MultiplexedHandler(6)).firstOrError();
        // The answer itself is the flow's result.
        return single.map(answer -> (PermissionResult) answer);
    }
}
