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
)
