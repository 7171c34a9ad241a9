/*
 * Holds a connected Custom Tabs service with its component name, and starts binding by sending the
 * Custom Tabs service action, optionally limited to one package, through a connection that carries
 * the application context.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import aidl.CustomTabsService;

public class CustomTabsClient {

    public final CustomTabsService service;

    public final ComponentName componentName;

    public CustomTabsClient(CustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    public static boolean bind(Context context, String packageName, ServiceConnectionBase connection) {
        // The context is stored on the connection before binding starts, so it is already set when
        // the connection callbacks run.
        connection.context = context.getApplicationContext();

        Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
        // A null or empty package name leaves the intent implicit, so it is not limited to one
        // package.
        if (!TextUtils.isEmpty(packageName)) {
            service.setPackage(packageName);
        }

        return context.bindService(service, connection, 33);
    }
}
