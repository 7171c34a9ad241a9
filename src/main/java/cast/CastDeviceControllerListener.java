/*
 * Callbacks that a remote cast device controller delivers over binder: connection changes,
 * application status, namespace messages, standby and input changes, request results and volume.
 * Every method may throw RemoteException, and the stub in this package decodes incoming
 * transactions into these calls.
 */
package cast;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;

public interface CastDeviceControllerListener extends IInterface {
    public void onDisconnected(int reason) throws RemoteException;

    public void onApplicationConnected(ApplicationMetadata metadata, String sessionId, String statusText, boolean launched) throws RemoteException;

    public void onDeviceStatusError(int statusCode) throws RemoteException;

    public void onReconnected() throws RemoteException;

    public void onApplicationStatusChanged(String namespace, String value) throws RemoteException;

    public void onMessageReceived(String namespace, byte[] data) throws RemoteException;

    public void onStandbyRequested(int value) throws RemoteException;

    public void onActiveInputChanged(int value) throws RemoteException;

    public void onStandByChanged(int value) throws RemoteException;

    /**
     * The status comes first and the request id second, although the stub reads the id from the
     * parcel before the status.
     */
    public void onRequestCompleted(int statusCode, long requestId) throws RemoteException;

    public void onPlaybackTimeChanged(long time) throws RemoteException;

    public void onApplicationStatusUpdated(CastStringData data) throws RemoteException;

    public void onVolumeChanged(DeviceVolumeStatus status) throws RemoteException;

    public void onApplicationStopFailed(int statusCode) throws RemoteException;

    public void onRequestFailed(int statusCode) throws RemoteException;
}
