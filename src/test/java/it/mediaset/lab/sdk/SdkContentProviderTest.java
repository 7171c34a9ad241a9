/*
 * Queries the SDK's content provider under the authority StartApp.SDK_AUTHORITY through the app's
 * ContentResolver. It compares the DEVICEID row with the id RtiLabSdk.fetchAndroidIdData produces
 * for the same application. Only the DEVICEID path returns a cursor; any other path must give
 * null.
 */
package it.mediaset.lab.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import it.obvara.tg5.application.StartApp;

/** The SDK's provider shares the device id the kits made with other apps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class SdkContentProviderTest {
    /**
     * The trailing slash lets each path be appended directly.
     */
    private static final String BASE = "content://" + StartApp.SDK_AUTHORITY + "/";

    @Test
    public void deviceIdQueryGivesTheKitsDeviceId() throws Exception {
        // blockingGet waits for the kits' id before the provider is queried.
        String kitsId = RtiLabSdk.fetchAndroidIdData(RuntimeEnvironment.getApplication()).blockingGet();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // Try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = resolver.query(Uri.parse(BASE + "DEVICEID"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // An empty id would make the equality check pass trivially, so it is rejected first.
            assertFalse(TextUtils.isEmpty(kitsId));
            // getColumnIndexOrThrow fails the test if the column is missing, rather than reading
            // index -1.
            assertEquals(kitsId, cursor.getString(cursor.getColumnIndexOrThrow("deviceId")));
            // The sourcePackageId column must hold the app's own package name.
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                    cursor.getString(cursor.getColumnIndexOrThrow("sourcePackageId")));
        }
        // Any path other than DEVICEID must return null.
        assertNull(resolver.query(Uri.parse(BASE + "other"), null, null, null, null));
    }
}
