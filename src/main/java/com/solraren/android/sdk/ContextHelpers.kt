/*
 * Small helpers: a permission check made through the application context, and a function that
 * builds an SdkFactory.
 */
package com.solraren.android.sdk

import android.content.Context
import android.content.pm.PackageManager

/**
 * True only when the permission is granted to the current IPC caller or to this process.
 */
internal fun Context.hasPermission(permission: String): Boolean =
    applicationContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

internal fun createFactory(context: Context): SdkFactory {
    return SdkFactory(context)
}
