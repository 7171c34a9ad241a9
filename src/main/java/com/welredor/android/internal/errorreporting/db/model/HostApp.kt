package com.welredor.android.internal.errorreporting.db.model

/**
 * The app the SDK runs in: its package name and version name.
 */
data class HostApp(
    val appId: String,
    val appVersion: String?,
)
