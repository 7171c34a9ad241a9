package cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.android.gms.cast.ApplicationMetadata;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A device's status and application status reach the listener through its binder, each decoded
 * from the safe-parcel form its own writeToParcel gives.
 */
@RunWith(RobolectricTestRunner.class)
public class CastDeviceControllerListenerStubTest {
    private static final String DESCRIPTOR = "com.google.android.gms.cast.internal.ICastDeviceControllerListener";

    private final List<Object> received = new ArrayList<>();

    private final CastDeviceControllerListenerStub listener = new CastDeviceControllerListenerStub() {
        @Override public void onDisconnected(int reason) { received.add("disconnected " + reason); }
        @Override public void onApplicationConnected(ApplicationMetadata metadata, String sessionId, String statusText, boolean launched) { }
        @Override public void onDeviceStatusError(int statusCode) { }
        @Override public void onReconnected() { }
        @Override public void onApplicationStatusChanged(String namespace, String value) { }
        @Override public void onMessageReceived(String namespace, byte[] data) { }
        @Override public void onStandbyRequested(int value) { }
        @Override public void onActiveInputChanged(int value) { }
        @Override public void onStandByChanged(int value) { }
        @Override public void onRequestCompleted(int statusCode, long requestId) { received.add("completed " + statusCode + " " + requestId); }
        @Override public void onPlaybackTimeChanged(long time) { }
        @Override public void onApplicationStatusUpdated(CastStringData data) { received.add(data); }
        @Override public void onVolumeChanged(DeviceVolumeStatus status) { received.add(status); }
        @Override public void onApplicationStopFailed(int statusCode) { }
        @Override public void onRequestFailed(int statusCode) { }
    };

    private void send(int code, Parcel data) throws Exception {
        Parcel reply = Parcel.obtain();
        data.setDataPosition(0);
        assertTrue(listener.transact(code, data, reply, 0));
        data.recycle();
        reply.recycle();
    }

    private Parcel call() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    @Test
    public void deviceStatusAndApplicationStatusArriveWhole() throws Exception {
        DeviceVolumeStatus status = new DeviceVolumeStatus(0.25, true, 1, new ApplicationMetadata("app", "Player"), 0, null, 0.5);
        Parcel volume = call();
        volume.writeInt(1);
        status.writeToParcel(volume, 0);
        send(13, volume);

        Parcel text = call();
        text.writeInt(1);
        new CastStringData("playing").writeToParcel(text, 0);
        send(12, text);

        // The request id comes before the status code on the wire.
        Parcel completed = call();
        completed.writeString("ns");
        completed.writeLong(42L);
        completed.writeInt(7);
        send(10, completed);

        assertEquals(3, received.size());
        DeviceVolumeStatus got = (DeviceVolumeStatus) received.get(0);
        assertEquals(status, got);
        assertEquals(0.5, got.micLevel, 0.0);
        assertEquals("Player", got.deviceInfo.getName());
        assertEquals(new CastStringData("playing"), received.get(1));
        assertEquals("completed 7 42", received.get(2));
    }
}
