/*
 * A stored error whose constructor fields, all but id, are what RoomErrorStore writes. Its getters
 * rename or derive those fields for the API body; they are recomputed on each read and take no
 * part in equals or copy.
 */
package errormodel

import com.welredor.android.internal.errorreporting.db.model.HostApp
import platform.Platform
import java.util.Date

/**
 * An error of the SDK kept until it is sent to the errors API: where and when it happened, its
 * message and stack trace, and the user it happened to.
 */
data class ErrorReport(
    val platform: Platform,
    val sdkVersion: String,
    val sdkVersionJS: String,
    val time: Date,
    val errorMessage: String,
    val exception: String?,
    val host: HostApp,
    val deviceInfo: String,
    val isDeletable: Boolean,
    val anonUserId: String?,
    val id: Long = 0L,
) {
    // The fields of the errors API body (ReportErrorsContinuation), read from the stored values.
    val source: String get() = platform.platform
    /**
     * Example: "java.io.IOException: timeout\n\tat ..." gives "java.io.IOException". Without a
     * newline or a colon the whole text is kept, and a null exception gives null.
     */
    val name: String? get() = exception?.substringBefore('\n')?.substringBefore(':')
    val message: String get() = errorMessage
    val type: String get() = if (exception != null) "exception" else "message"
    val timestamp: Date get() = time
    val appVersion: String? get() = host.appVersion
    val osVersion: String get() = deviceInfo
    val stackTrace: String? get() = exception
    val hostApp: HostApp get() = host
    val appId: String get() = host.appId
}
