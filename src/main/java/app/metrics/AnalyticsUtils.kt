/*
 * Helpers for metrics reporting: picking the first usable number of two candidates, building an
 * error map with defaults, resolving the app label, and turning bundles and maps into JSON text.
 * It also creates a background handler thread lazily, which starts on first use of requestHandler.
 */
package app.metrics

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread

import com.google.gson.Gson

import java.util.HashMap
import java.util.regex.Pattern

import org.json.JSONObject

import util.BundleConverter

object AnalyticsUtils {
    val gson = Gson()

    val requestThread =
        lazy {
            HandlerThread("YouboraRequestThread")
        }
    val requestHandler =
        lazy {
            // The thread is started on the first access to requestHandler, because the Handler
            // needs the thread's looper, which exists only after start.
            requestThread.value.start()
            Handler(requestThread.value.looper)
        }
    val urlPattern =
        lazy {
            Pattern.compile("^(.*?://|//)", Pattern.CASE_INSENSITIVE)
        }

    fun firstValidDouble(
        first: Double?,
        second: Double?
    ): Double? {
        // The first value is rejected when it is NaN, infinite, plus or minus Double.MAX_VALUE, or
        // negative. For example, (-1.0, 5.0) gives 5.0 and (0.0, 5.0) gives 0.0. The fallback is
        // returned unchecked, even if it is null.
        val firstDouble =
            first?.let { f ->
                f.takeIf { !(Math.abs(it) == Double.MAX_VALUE || it.isInfinite() || it.isNaN()) && it >= 0 }
            }
        return firstDouble ?: second
    }

    fun firstValidInt(
        first: Int?,
        second: Int?
    ): Int? {
        // Int.MAX_VALUE and Int.MIN_VALUE count as no value, so (Int.MAX_VALUE, 7) returns 7.
        val firstInt =
            first?.let { f ->
                f.takeIf { it != Int.MAX_VALUE && it != Int.MIN_VALUE }
            }
        return firstInt ?: second
    }

    fun firstValidLong(
        first: Long?,
        second: Long?
    ): Long? {
        // Long.MAX_VALUE and Long.MIN_VALUE count as no value, as in firstValidInt.
        val firstLong =
            first?.let { f ->
                f.takeIf { it != Long.MAX_VALUE && it != Long.MIN_VALUE }
            }
        return firstLong ?: second
    }

    fun buildErrorMap(
        errorCodeRaw: String?,
        errorMsgRaw: String?,
        errorMetadataRaw: String?,
        errorLevelRaw: String?
    ): HashMap<String, String> {
        val dataToReport = HashMap<String, String>()
        val hasCode = !errorCodeRaw.isNullOrEmpty()
        val hasMsg = !errorMsgRaw.isNullOrEmpty()

        // Empty strings count as missing. A code alone fills both fields with the code, and a
        // message alone fills both with the message, so (null, "Timeout") gives errorCode and
        // errorMsg both "Timeout". When neither is given, both become "PLAY_FAILURE".
        val (errorCode, errorMsg) =
            when {
                hasCode ->
                    errorCodeRaw to
                            if (hasMsg) {
                                errorMsgRaw
                            } else {
                                errorCodeRaw
                            }

                hasMsg -> errorMsgRaw to errorMsgRaw
                else -> "PLAY_FAILURE" to "PLAY_FAILURE"
            }
        errorCode?.let { dataToReport["errorCode"] = it }
        errorMsg?.let { dataToReport["errorMsg"] = it }
        // Metadata and level are added only when non-empty, so the map holds between two and four
        // entries.
        if (!errorMetadataRaw.isNullOrEmpty()) dataToReport["errorMetadata"] = errorMetadataRaw
        if (!errorLevelRaw.isNullOrEmpty()) dataToReport["errorLevel"] = errorLevelRaw
        return dataToReport
    }

    fun getAppName(context: Context?): String =
        context?.applicationInfo?.let { app ->
            if (app.labelRes == 0) {
                app.nonLocalizedLabel?.toString() ?: "Unknown"
            } else {
                context.getString(app.labelRes)
            }
        } ?: "Unknown"

    fun bundleToString(bundle: Bundle?): String? = bundle?.let { BundleConverter.convert(it).toString() }

    fun mapToJson(
        data: Map<String, Any?>?
    ): String? = data?.let { JSONObject(data).toString() }
}
