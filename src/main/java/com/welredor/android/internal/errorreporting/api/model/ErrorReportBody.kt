package com.welredor.android.internal.errorreporting.api.model

import com.welredor.android.internal.errorreporting.db.model.HostApp
import java.util.Date

/**
 * One error as the errors API takes it.
 */
data class ErrorReportBody(
    val source: String?,
    val name: String?,
    val message: String,
    val type: String?,
    val timestamp: Date,
    val appVersion: String?,
    val osVersion: String?,
    val stackTrace: List<String>?,
    val sdkVersion: String,
    val hostApp: HostApp,
    val appId: String,
)
