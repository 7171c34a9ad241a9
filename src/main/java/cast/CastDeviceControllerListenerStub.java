/*
 * Receiving end of the device-controller listener binder interface. B takes a transaction code and
 * its parcel, reads that code's arguments in a fixed order and calls the matching abstract
 * listener method, which subclasses implement. Codes 1 to 15 are handled and any other code
 * returns false. Each case's read order must match what the remote side writes, or every value
 * read after a mismatch is misaligned.
 */
package cast;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.d0_2;

import com.google.android.gms.cast.ApplicationMetadata;

public abstract class CastDeviceControllerListenerStub extends com.google.android.gms.internal.cast.t_2 implements CastDeviceControllerListener {
    public CastDeviceControllerListenerStub() {
        // The descriptor string is handed to the superclass as the interface name this stub
        // serves.
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }

    @Override
    public final boolean B(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
            case 1: {
                int value = data.readInt();
                d0_2.b(data);
                this.onDisconnected(value);
                break;
            }
            case 2: {
                ApplicationMetadata applicationMetadata = (ApplicationMetadata)d0_2.a(data, ApplicationMetadata.CREATOR);
                String first = data.readString();
                String second = data.readString();
                // The boolean travels as an int, so any nonzero value means true: 1, 2 and -1 all
                // read as true and only 0 reads as false.
                boolean flag = data.readInt() != 0;
                d0_2.b(data);
                this.onApplicationConnected(applicationMetadata, first, second, flag);
                break;
            }
            case 3: {
                int value = data.readInt();
                d0_2.b(data);
                this.onDeviceStatusError(value);
                break;
            }
            case 4: {
                // These three values are read only to move past them in the parcel; onReconnected
                // receives none of them.
                data.readString();
                data.readDouble();
                data.readInt();
                d0_2.b(data);
                this.onReconnected();
                break;
            }
            case 5: {
                String first = data.readString();
                String second = data.readString();
                d0_2.b(data);
                this.onApplicationStatusChanged(first, second);
                break;
            }
            case 6: {
                String namespace = data.readString();
                byte[] bytes = data.createByteArray();
                d0_2.b(data);
                this.onMessageReceived(namespace, bytes);
                break;
            }
            case 7: {
                int value = data.readInt();
                d0_2.b(data);
                this.onStandbyRequested(value);
                break;
            }
            case 8: {
                int value = data.readInt();
                d0_2.b(data);
                this.onActiveInputChanged(value);
                break;
            }
            case 9: {
                int value = data.readInt();
                d0_2.b(data);
                this.onStandByChanged(value);
                break;
            }
            case 10: {
                // The leading string is discarded, and the long is read before the int, but
                // onRequestCompleted receives them as status first and id second.
                data.readString();
                long longValue = data.readLong();
                int value = data.readInt();
                d0_2.b(data);
                this.onRequestCompleted(value, longValue);
                break;
            }
            case 11: {
                // Only the long that follows the discarded string reaches the listener.
                data.readString();
                long longValue = data.readLong();
                d0_2.b(data);
                this.onPlaybackTimeChanged(longValue);
                break;
            }
            case 12: {
                // Parcelable arguments are built through their CREATOR, and the result is cast to
                // the expected type.
                CastStringData castStringData = (CastStringData)d0_2.a(data, CastStringData.CREATOR);
                d0_2.b(data);
                this.onApplicationStatusUpdated(castStringData);
                break;
            }
            case 13: {
                DeviceVolumeStatus deviceVolumeStatus = (DeviceVolumeStatus)d0_2.a(data, DeviceVolumeStatus.CREATOR);
                d0_2.b(data);
                this.onVolumeChanged(deviceVolumeStatus);
                break;
            }
            case 14: {
                int value = data.readInt();
                d0_2.b(data);
                this.onApplicationStopFailed(value);
                break;
            }
            case 15: {
                int value = data.readInt();
                d0_2.b(data);
                this.onRequestFailed(value);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }
}
