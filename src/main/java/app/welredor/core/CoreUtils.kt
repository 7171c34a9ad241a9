/*
 * Holds small helpers that pack two 32-bit values into one Long and clamp such packed ranges. It
 * also builds an SdkConfiguration from default bits, reads two connection parameters and mixes
 * integers into a hash. packRange puts start in the upper 32 bits and end in the lower 32, and
 * lowerInt and coerceRange's start read those halves back. The class converts resources by
 * returning them unchanged, and the companion keeps shared instances and constants.
 */
package app.welredor.core

import android.content.Context
import buildinfo.BuildConfig
import callback.SdkCallback
import com.google.android.gms.internal.ads.ce1
import com.google.android.gms.internal.ads.fy
import com.google.android.gms.internal.ads.hs0
import com.google.gson.internal.m_2
import com.google.gson.internal.o_2
import http.ConnectionParams
import load.LoadedResource
import network.NetworkClient
import options.LoadOptions
import sdk.SdkConfiguration
import state.StateToken
import text.TextRanges

class CoreUtils : ResourceConverter, hs0, o_2<Any> {

    override fun a(): Any {
        return m_2<Any?, Any?>()
    }

    /**
     * Identity conversion: the options are ignored and the same resource comes back.
     */
    override fun convert(resource: LoadedResource, options: LoadOptions): LoadedResource {
        return resource
    }

    /**
     * A null or other-typed argument makes the cast throw.
     */
    override fun f_6(o: Any?) {
        (o as ce1).v0()
    }

    companion object {
        @JvmField
        val INSTANCE = CoreUtils()

        @JvmField
        val AD_COMPONENT = fy(2)

        @JvmField
        val SECONDARY_INSTANCE = CoreUtils()

        @JvmField
        val TERTIARY_INSTANCE = CoreUtils()

        @JvmField
        val CONDITION_FALSE = StateToken(12, "CONDITION_FALSE")

        @JvmStatic
        fun packFloats(val1: Float, val2: Float): Long {
            val v1AsBits = val1.toBits().toLong()
            // The mask stops sign extension of a negative bit pattern from filling the upper half.
            // val1 needs no mask because its upper bits shift out.
            val v2AsBits = val2.toBits().toLong() and 0xffffffffL
            return v2AsBits or (v1AsBits shl 32)
        }

        @JvmStatic
        fun packRange(start: Int, end: Int): Long {
            require(start >= 0) {
                "start cannot be negative. [start: $start, end: $end]"
            }
            require(end >= 0) {
                "end cannot be negative. [start: $start, end: $end]"
            }
            // For example, start 3 and end 7 give 0x0000000300000007.
            return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
        }

        @JvmStatic
        fun coerceRange(length: Int, range: Long): Long {
            val start = (range shr 32).toInt()
            // Each bound is clamped to 0..length on its own. With length 5, a start of 2 and an
            // end read as 9 become 2 and 5.
            val newStart = start.coerceIn(0, length)
            val newEnd = TextRanges.end(range).coerceIn(0, length)
            if (newStart == start && newEnd == TextRanges.end(range)) return range
            return packRange(newStart, newEnd)
        }

        /** Bits of [defaultsMask] select the default value for the matching argument. */
        @JvmStatic
        fun createConfig(
            context: Context,
            workspaceId: String,
            apiKey: String,
            aliasProviders: List<*>,
            callback: SdkCallback,
            apiBaseUrl: String?,
            cdnBaseUrl: String?,
            client: NetworkClient?,
            defaultsMask: Int
        ): SdkConfiguration {
            // Each set bit replaces the matching argument with a default. With mask 0x440, the API
            // URL falls back to the built-in one and the client becomes null, while the CDN URL is
            // used as passed.
            val resolvedApiBaseUrl = if ((defaultsMask and 0x40) != 0) "https://api.welredor.app/v2.0/" else apiBaseUrl
            val resolvedCdnBaseUrl = if ((defaultsMask and 0x80) != 0) "https://cdn.welredor.app/" else cdnBaseUrl
            // The timeout has no argument: it is 500 ms when bit 0x100 is set and 0 otherwise.
            val engagementTimeoutMillis = if ((defaultsMask and 0x100) != 0) 500L else 0L
            // BuildConfig is read only when bit 0x200 is set; otherwise the flag is off.
            val enableMetricDateTime: Boolean = if ((defaultsMask and 0x200) != 0) {
                BuildConfig.ENABLE_METRIC_DATETIME
            } else {
                false
            }
            val resolvedClient = if ((defaultsMask and 0x400) != 0) null else client
            return SdkConfiguration(
                engagementTimeoutMillis,
                context,
                workspaceId,
                apiKey,
                resolvedApiBaseUrl,
                resolvedCdnBaseUrl,
                aliasProviders,
                callback,
                resolvedClient,
                enableMetricDateTime
            )
        }

        @JvmStatic
        fun lowerInt(range: Long): Int {
            return (range and 0xffffffffL).toInt()
        }

        @JvmStatic
        fun getSocketTimeout(params: ConnectionParams?): Int {
            if (params == null) {
                throw IllegalArgumentException("HTTP parameters may not be null")
            }
            // Null params throw before the read, and 0 is passed as the fallback value.
            return params.getIntParameter("http.socket.timeout", 0)
        }

        @JvmStatic
        fun isStaleCheckEnabled(params: ConnectionParams?): Boolean {
            if (params == null) {
                throw IllegalArgumentException("HTTP parameters may not be null")
            }
            return params.getBooleanParameter("http.connection.stalecheck", true)
        }

        @JvmStatic
        fun describeEmptyRange(): String {
            // Both halves of 0L are 0, so this always returns "0 x 0".
            return "${0L.toInt()} x ${lowerInt(0L)}"
        }

        @JvmStatic
        fun hashInt(value: Int): Int {
            // Multiplies by one fixed constant, rotates left by 15 bits, then multiplies by a
            // second constant, keeping the low 32 bits of each product.
            return (Integer.rotateLeft((value * -862048943L).toInt(), 15) * 461845907L).toInt()
        }
    }
}
