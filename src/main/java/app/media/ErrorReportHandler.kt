/*
 * Serves as several callbacks in one class: a Bundleable creator that restores a GroupList, a
 * controller-connection binder, a small RxJava predicate and two mapping functions. When its
 * feature callback reports enabled, it gathers stored error-report files, sorts them and passes
 * them on for upload. The companion holds stateless helpers that map small integer codes to
 * booleans or JSON token names.
 */
package app.media

import android.os.Bundle
import android.util.Pair
import com.google.android.gms.internal.ads.c22
import com.google.android.gms.internal.cast.r1_2
import core.AutoLogSettings
import encoding.Encoder
import errorreport.ErrorReportCallback
import errorreport.ErrorReportComparator
import errorreport.ErrorReportData
import errorreport.ErrorReportFilenameFilter
import features.FeatureManager
import features.SdkUtility
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import it.mediaset.lab.player.kit.PlayerView
import json.JsonEncoder
import model.Payload
import session.ControllerConnection
import session.ControllerRegistry
import session.PlayerUtils
import session.Player
import sorting.ListSorter
import util.BundleUtils
import java.io.File
import java.nio.charset.Charset
import java.util.ArrayList
import org.json.JSONArray

class ErrorReportHandler : Bundleable.Creator<Bundleable>, ControllerRegistry.ControllerHolder,
    FeatureManager.Callback, Encoder<Any?, Any?>, Predicate<Any?>, Function3<Any?, Any?, Any?, Any?> {
    public override fun test(value: Any?): Boolean {
        val tag = PlayerView.TAG
        // Only 14, 15 and 16 pass. A null or non-Int value throws.
        return when (value as Int) {
            14, 15, 16 -> true
            else -> false
        }
    }

    public override fun apply(value: Any?): Any? {
        val payload = value as Payload
        return JsonEncoder.DEFAULT.encode(payload).toByteArray(Charset.forName("UTF-8"))
    }

    public override fun apply(first: Any?, second: Any?, third: Any?): Any? {
        // The first argument is ignored. The result pairs the second and third values as nullable
        // Longs.
        return Pair.create(second as Long?, third as Long?)
    }

    public override fun restoreState(bundle: Bundle): Bundleable {
        val parcelableArrayList: ArrayList<Bundle>? = bundle.getParcelableArrayList<Bundle>(GroupList.KEY_GROUPS)
        // A bundle without the groups key falls back to q0_2.e instead of failing.
        val groups = if (parcelableArrayList == null) com.google.common.collect.q0_2.e
        else BundleUtils.fromBundleList(GroupList.Group.CREATOR, parcelableArrayList)
        return GroupList(groups)
    }

    public override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            // Nothing is read or sent unless the callback reports enabled, auto logging is on and
            // the SDK is not restricted.
            if (AutoLogSettings.isEnabled() && !SdkUtility.isRestricted()) {
                val reportDir: File? = r1_2.f()
                // Counts how many sorted reports have been copied into the JSON array.
                var i = 0
                val files: Array<File>
                if (reportDir == null) {
                    files = arrayOf<File>()
                } else {
                    files = reportDir.listFiles(ErrorReportFilenameFilter())
                }
                val reports: ArrayList<ErrorReportData> = ArrayList()
                val length: Int = files.size
                var index = 0
                while ((index < length)) {
                    val file: File = files[index]
                    index++
                    val report = ErrorReportData(file)
                    // Files whose message or timestamp did not load are left out of both the
                    // upload and the callback.
                    if (report.message != null && report.timestamp != null) {
                        reports.add(report)
                    }
                }
                // Sorting before the 1000 cap means the cap keeps the first reports in comparator
                // order.
                ListSorter.sortWith(reports, ErrorReportComparator())
                // At most 1000 reports go into the upload.
                val array = JSONArray()
                while (i < reports.size && i < 1000) {
                    array.put(reports[i])
                    i++
                }
                // The callback gets the whole sorted list, including any reports past the first
                // 1000 that were not put in the array.
                r1_2.k(
                    "error_reports",
                    array,
                    ErrorReportCallback(reports)
                )
            }
        }
    }

    override fun bindCallback(player: Player, response: ControllerConnection.ConnectionResponse) {
        PlayerUtils.applyConnection(player, response)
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
            throw c22()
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
            throw c22()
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
