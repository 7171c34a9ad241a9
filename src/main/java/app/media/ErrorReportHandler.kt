package app.media

import android.os.Bundle
import android.util.Pair
import androidx.media3.common.Tracks
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import it.mediaset.lab.player.kit.PlayerView

class ErrorReportHandler : Bundleable.Creator<Any?>, Predicate<Any>, Function3<Any, Any, Any, Any> {
    public override fun test(value: Any): Boolean {
        val tag = PlayerView.TAG
        // Only 14, 15 and 16 pass; a non-Int value throws ClassCastException.
        return when (value as Int) {
            14, 15, 16 -> true
            else -> false
        }
    }

    fun apply(value: Any?): Any? {
        // What the library steps of this method did:
        // The JSON text is encoded as UTF-8 bytes.
        // Was Firebase datatransport's own JSON payload encoder, internal to that library.
        throw UnsupportedOperationException()
    }

    public override fun apply(first: Any, second: Any, third: Any): Any {
        // The first argument is ignored; the pair holds the second and third as nullable Longs.
        return Pair.create(second as Long?, third as Long?)
    }

    public override fun fromBundle(bundle: Bundle): Any? {
        // What the library steps of this method did:
        // An absent groups key yields q0_2.e instead of failing.
        // An absent groups key yields no groups instead of failing.
        return Tracks.fromBundle(bundle)
    }

    fun onCompleted(enabled: Boolean) {
        // What the library steps of this method did:
        // Reports are uploaded only when auto logging is on and the SDK is not restricted.
        // With no report directory the loop runs zero times, and an empty array is still
        // passed to r1_2.k.
        // Reports lacking a message or a timestamp are dropped before sorting.
        // Sorting comes before the cut, so the 1000 kept are the first in
        // ErrorReportComparator order.
        // At most 1000 reports go into the upload.
        // Was the Facebook SDK's own error-report upload callback, internal to that library.
        throw UnsupportedOperationException()
    }

    fun bindCallback(player: Any?, response: Any?) {
        // Was media3-session's own step over its package-private connection response.
        throw UnsupportedOperationException()
    }

    public companion object {
        @JvmStatic
        fun isActiveState(state: Int): Boolean {
            val result = true
            if ((state == 0)) {
                throw NullPointerException()
            }
            when ((state - 1)) {
                0 -> return result
                1 -> return false
                2 -> return result
                3, 4, 5 -> return false
            }
            throw NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun isFinalState(state: Int): Boolean {
            val result = true
            if ((state == 0)) {
                throw NullPointerException()
            }
            when ((state - 1)) {
                0, 1, 2 -> return false
                3, 4 -> return result
                5 -> return false
            }
            throw NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun tokenName(token: Int): String {
            when (token) {
                1 -> return "BEGIN_ARRAY"
                2 -> return "END_ARRAY"
                3 -> return "BEGIN_OBJECT"
                4 -> return "END_OBJECT"
                5 -> return "NAME"
                6 -> return "STRING"
                7 -> return "NUMBER"
                8 -> return "BOOLEAN"
                9 -> return "NULL"
                10 -> return "END_DOCUMENT"
                else -> return "null"
            }
        }
    }
}
