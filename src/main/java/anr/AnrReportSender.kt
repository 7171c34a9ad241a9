package anr

import app.crash.CrashGuard
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

object AnrReportSender {

    val running = AtomicBoolean(false)

    fun sendAnrReports() {
        if (CrashGuard.isReported(AnrReportSender::class.java)) return
        try {
            // Nothing is read or sent while data processing is restricted.
            if (Utility.isDataProcessingRestricted) return
            // A missing directory or failed listing gives no reports, and an empty array is still
            // sent.
            val reportFiles = InstrumentUtility.listAnrReportFiles()
            val reports = reportFiles.map { InstrumentData.Builder.load(it) }
            val pendingReports = mutableListOf<InstrumentData>()
            // Invalid reports are left out of both the upload and the deletion list.
            reports.filterTo(pendingReports) { report ->
                report.isValid
            }
            val sortedReports = pendingReports.sortedWith(ReportComparator())
            // Order comes from InstrumentData.compareTo. At most five reports go into one request.
            sortedReports
                .take(5)
                .let { list ->
                    JSONArray().apply {
                        for (r in list)
                            put(r)
                    }
                }.let { array ->
                    InstrumentUtility.sendReports("anr_reports", array, ReportUploadCallback(sortedReports))
                }
        } catch (e: Throwable) {
            CrashGuard.reportCrash(AnrReportSender::class.java, e)
        }
    }
}
