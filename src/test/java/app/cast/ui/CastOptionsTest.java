package app.cast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Cast options survive the parcel the cast service receives them in, with the constructor's
 * defaults applied.
 */
@RunWith(RobolectricTestRunner.class)
public class CastOptionsTest {
    @Test
    public void parcelRoundTripKeepsOptionsAndDefaults() {
        ArrayList<String> namespaces = new ArrayList<>(List.of("urn:x-cast:tg5"));
        CastOptions options = new CastOptions(null, namespaces, true, null, false,
                CastOptions.defaultNotificationOptions, true, 0.05d, false, true, false, new ArrayList(), false, true,
                CastOptions.defaultCachePolicy, CastOptions.defaultRetryPolicy);
        namespaces.add("urn:x-cast:later");

        Parcel parcel = Parcel.obtain();
        options.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CastOptions read = CastOptions.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("", read.applicationId);
        assertEquals(List.of("urn:x-cast:tg5"), read.supportedNamespaces);
        assertTrue(read.resumeSavedSession);
        assertNotNull(read.mediaOptions);
        assertEquals(options.mediaOptions, read.mediaOptions);
        assertEquals("com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                read.notificationOptions.mediaIntentReceiverClassName);
        assertFalse(read.notificationOptions.enableDefaultActions);
        assertEquals(0.05d, read.volumeDelta, 0d);
        assertTrue(read.enableAutoSuspend);
        assertTrue(read.enableSessionRecovery);
        assertFalse(read.cachePolicy.enabled);
        assertEquals(0, read.retryPolicy.maxRetries);
    }
}
