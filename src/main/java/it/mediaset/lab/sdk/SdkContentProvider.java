/*
 * Content provider whose onCreate sets up the shared lifecycle and network singletons, and whose
 * query serves one row of device and source-app data. Android creates providers before the
 * Application's onCreate runs. The write operations do nothing and return null or 0.
 */
package it.mediaset.lab.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public class SdkContentProvider extends ContentProvider {
    /**
     * Set by onCreate and read by query when it creates the device id provider.
     */
    static Context context = null;
    private static final String PROVIDER_NAME = "rti.lab.sdk.provider";
    private static final String androidIdPath = "deviceId";
    private static final String TAG = "SdkContentProvider";

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        // Each singleton is created only when absent, so a second onCreate keeps the existing
        // instances.
        context = getContext();
        if (RxAllActivityLifecycle.instance == null) {
            RxAllActivityLifecycle.instance = new RxAllActivityLifecycle(context);
        }
        if (NetworkStateObservable.instance == null) {
            NetworkStateObservable.instance = new NetworkStateObservable(context);
            return true;
        }
        return true;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> paths = uri.getPathSegments();
        // Only a URI whose first path segment equals deviceId, ignoring case, is served; any other
        // path gets a null cursor.
        if (paths == null || paths.size() <= 0 || !paths.get(0).equalsIgnoreCase(androidIdPath)) {
            return null;
        }
        if (DeviceIdProvider.instance == null) {
            DeviceIdProvider.instance = new DeviceIdProvider(context);
        }
        DeviceIdProvider deviceIdProvider = DeviceIdProvider.instance;
        String[] allColumns = {"sourceApplicationName", "deviceId", "timestamp", "sourcePackageId", "sourceVersionCode", "sourceVersionName"};
        // Starts with no rows. addDeviceInfoRow fills values by column name, so its names must
        // match these strings.
        MatrixCursor cursor = new MatrixCursor(allColumns, 0);
        Callable<AndroidIdData> loader = deviceIdProvider::loadDeviceInfo;
        // blockingGet runs loadDeviceInfo on the calling thread and waits for it; an error there
        // is rethrown out of query.
        return Single.fromCallable(loader).map(info -> (Cursor) addDeviceInfoRow(cursor, info)).blockingGet();
    }

    public static MatrixCursor addDeviceInfoRow(MatrixCursor cursor, AndroidIdInfo deviceIdModel) {
        // With no model, or an empty id or application name, the cursor comes back with no rows
        // instead of null.
        if (deviceIdModel == null || TextUtils.isEmpty(deviceIdModel.getAndroidId()) || TextUtils.isEmpty(deviceIdModel.getApplicationName())) {
            return cursor;
        }
        deviceIdModel.toString();
        MatrixCursor.RowBuilder builder = cursor.newRow();
        builder.add("sourceApplicationName", deviceIdModel.getApplicationName());
        builder.add("deviceId", deviceIdModel.getAndroidId());
        // The timestamp is boxed to Long so the cursor stores it as a number.
        builder.add("timestamp", Long.valueOf(deviceIdModel.getTimestamp()));
        builder.add("sourcePackageId", deviceIdModel.getSourcePackageId());
        builder.add("sourceVersionCode", deviceIdModel.getSourceVersionCode());
        builder.add("sourceVersionName", deviceIdModel.getSourceVersionName());
        return cursor;
    }
}
