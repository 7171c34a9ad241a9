package anr

import anr.report.AnrReport
import anr.report.ReportFileFilter
import app.crash.CrashGuard
import cache.SdkSettings
import com.google.android.gms.internal.cast.r1_2
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

object AnrReportSender {

    val running = AtomicBoolean(false)

    fun sendAnrReports() {
        if (CrashGuard.isReported(AnrReportSender::class.java)) return
        try {
            // Nothing is read or sent while SdkSettings reports restricted.
            if (SdkSettings.isRestricted()) return
            val reportsDir = r1_2.f()
            // A null directory or failed listing gives no reports, and an empty array is still
            // sent.
            val reportFiles = reportsDir?.listFiles(ReportFileFilter()) ?: emptyArray()
            val reports = reportFiles.map { AnrReport(it) }
            val pendingReports = mutableListOf<AnrReport>()
            // Invalid reports are left out of both the upload and the deletion list.
            reports.filterTo(pendingReports) { report ->
                report.isValid()
            }
            val sortedReports = pendingReports.sortedWith(ReportComparator())
            // Order comes from AnrReport.compareTo. At most five reports go into one request.
            sortedReports
                .take(5)
                .let { list ->
                    JSONArray().apply {
                        for (r in list)
                            put(r)
                    }
                }.let { array ->
                    r1_2.k("anr_reports", array, ReportUploadCallback(sortedReports))
                }
        } catch (e: Throwable) {
            CrashGuard.reportCrash(AnrReportSender::class.java, e)
        }
    }
}
